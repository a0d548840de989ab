/*
 * Runs a booking form for a coupon. The user picks a coupon type, then a shop, then a date inside
 * the coupon's bookable window, then start and end times, and fills in contact fields before
 * submitting. Three presenters, attached in onViewCreated, load the stored user profile, load
 * phone area codes when asked and create the booking, and they report back through the show...Ui
 * callbacks. The coupon, shop and booking-details sub-screens open through the container view, and
 * each returns an Rx Result whose "bean" extra replaces the shared selection. Choosing a new
 * coupon or date clears the picks that depend on it, and setSave then recomputes whether the
 * submit button is enabled.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherServerInterface;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.AreaCodeBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetUserInfoResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.ShopListByCouponTypeIdBean;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.BookingCreatePresenter;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.BookingGetUserInfoPresenter;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.GetAreaCodeListPresenter;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingCreateView;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingGetUserInfoView;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.GetAreaCodeListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements the three presenter view interfaces so that each presenter reports its results
 * directly to this fragment.
 */
@SuppressWarnings({"unused", "UnusedAssignment", "EmptyMethod", "CanBeFinal"})
public class EcardCreateBookingFragment extends ECardBaseFragment implements BookingGetUserInfoView, GetAreaCodeListView, BookingCreateView {
    // Builder.getPageTag returns this value as the tag for this page.
    public static final String PAGE_TAG = EcardCreateBookingFragment.class.getSimpleName();
    // Indexed by the zero-based month from the date picker, so monthOfYear 0 shows JAN and 11
    // shows DEC. Only the display uses it; the request string uses the numeric mMonthStr instead.
    public List<String> MONTH_LIST = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    View iv_return;
    View ll_select_coupons;
    TextView tvSelectEd;
    TextView tvUserName;
    View ll_coupon;
    ImageView iv;
    TextView tvName;
    TextView tv_quantity;
    TextView tv_redeem;
    TextView tv_available_booking_date;
    TextView tv_text;
    View ll_select_hotel_name;
    TextView tv_select_hotel_name;
    LinearLayout llBirthday;
    TextView etDateDay;
    TextView etDateMonth;
    TextView etDateYear;

    ViewPager vpView;
    RecyclerView gvView;

    View ll_start_date;
    TextView tv_start_date_hour;
    TextView tv_start_date_minute;
    TextView tv_start_date_text;

    View ll_end_date;
    TextView tv_end_date_hour;
    TextView tv_end_date_minute;
    TextView tv_end_date_text;
    EditText et_name;
    EditText et_surname;
    TextView et_phone_number_region;
    EditText et_phone_number;
    EditText et_email;
    EditText et_remark;
    // The selected coupon type. It starts from the "bean" argument, which may be null, and the
    // coupon-selection and booking-details screens replace it. While it is null, shop selection,
    // date picking and submit are all blocked.
    CouponUserDetailBean couponTypeBean;
    // The selected shop. It stays null until the user picks one and is reset to null whenever the
    // coupon section is fully refreshed.
    ShopListByCouponTypeIdBean shopListByCouponTypeIdBean;
    // Parts of the chosen booking date as text, with month and day zero-padded to two digits. An
    // empty mYearStr means no date is chosen yet, which blocks both time pickers and submit.
    String mYearStr;
    String mDayStr;
    String mMonthStr;
    // Two-digit 24-hour time parts used to build the start and end strings of the request; an
    // empty string means that time is not chosen yet.
    String start_hour;
    String start_minute;
    String end_hour;
    String end_minute;
    // Numeric copies of the chosen times, compared on submit to make sure start comes before end.
    // They reset to 0 whenever the date or coupon changes.
    int hourOfDay_start;
    int hourOfDay_end;
    int minute_start;
    int minute_end;
    // Built on the first successful area-code load and reused on every later tap of the region
    // field.
    AlertDialog mAreaCodeDialog;

    // Created once in setDatePickerDialog during initViews. The birthday row reuses it and sets
    // its min and max dates before each show.
    DatePickerDialog datePickerDialog;

    private BookingGetUserInfoPresenter mPresenter;
    private Subscription mSubscription;
    private GetAreaCodeListPresenter mGetAreaCodeListPresenter;
    private BookingCreatePresenter mBookingCreatePresenter;

    // dataAction runs here, before the view exists, so nothing it calls can touch views.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    // Copies the menu-visibility flag onto the root view, so the page shows when visible and
    // collapses to GONE when it is not. Before the view exists the call only updates the flag.
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_create_booking_fragment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builder.create always sets a Bundle, so arguments is non-null here. The "bean" key may
        // be missing, which leaves couponTypeBean null.
        Bundle arguments = getArguments();
        couponTypeBean = (CouponUserDetailBean) arguments.getSerializable("bean");

        // The presenters are attached before uiAction wires the listeners that call them.
        mPresenter = new BookingGetUserInfoPresenter();
        mPresenter.attachView(this);

        mGetAreaCodeListPresenter = new GetAreaCodeListPresenter();
        mGetAreaCodeListPresenter.attachView(this);

        mBookingCreatePresenter = new BookingCreatePresenter();
        mBookingCreatePresenter.attachView(this);

        uiAction();
        // The profile request starts only after views are bound, because its success callback
        // writes into the contact fields.
        mPresenter.BookingGetUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds and ends the stored subscription if
        // one was set.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mSubscription)
            mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on while this page is active; onDestroyView clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Writes value into the activity window's screenBrightness attribute; the change takes effect
    // through setAttributes.
    private void setWindowBrightness(float value) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value;
        window.setAttributes(lp);
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Views must be bound before initUI, because every init step writes to these fields.
        findViews(getView());
        initUI();
    }


    // Binds each field to its layout view by id. This must run before any listener or setter uses
    // the fields, or they are still null.
    private void findViews(View view) {
        iv_return = (View) view.findViewById(R.id.iv_return);
        iv_return = (View) view.findViewById(R.id.iv_return);
        ll_select_coupons = (View) view.findViewById(R.id.ll_select_coupons);
        tvSelectEd = (TextView) view.findViewById(R.id.tvSelectEd);

        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);

        ll_coupon = (View) view.findViewById(R.id.ll_coupon);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
        tv_text = (TextView) view.findViewById(R.id.tv_text);

        ll_select_hotel_name = (View) view.findViewById(R.id.ll_select_hotel_name);
        tv_select_hotel_name = (TextView) view.findViewById(R.id.tv_select_hotel_name);

        llBirthday = (LinearLayout) view.findViewById(R.id.ll_birthday);
        etDateDay = (TextView) view.findViewById(R.id.et_date_day);
        etDateMonth = (TextView) view.findViewById(R.id.et_date_month);
        etDateYear = (TextView) view.findViewById(R.id.et_date_year);

        ll_start_date = (View) view.findViewById(R.id.ll_start_date);
        tv_start_date_hour = (TextView) view.findViewById(R.id.tv_start_date_hour);
        tv_start_date_minute = (TextView) view.findViewById(R.id.tv_start_date_minute);
        tv_start_date_text = (TextView) view.findViewById(R.id.tv_start_date_text);

        ll_end_date = (View) view.findViewById(R.id.ll_end_date);
        tv_end_date_hour = (TextView) view.findViewById(R.id.tv_end_date_hour);
        tv_end_date_minute = (TextView) view.findViewById(R.id.tv_end_date_minute);
        tv_end_date_text = (TextView) view.findViewById(R.id.tv_end_date_text);

        et_name = (EditText) view.findViewById(R.id.et_name);
        et_surname = (EditText) view.findViewById(R.id.et_surname);
        et_phone_number_region = (TextView) view.findViewById(R.id.et_phone_number_region);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_email = (EditText) view.findViewById(R.id.et_email);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        tv_available_booking_date = (TextView) view.findViewById(R.id.tv_available_booking_date);
        tv_redeem = (TextView) view.findViewById(R.id.tv_redeem);
    }


    private void initUI() {
        // initViews runs first so that the date dialog exists before the listeners that show it
        // are wired; setSave then sets the submit state for the starting selection.
        initViews();

        setOnInteractListener();
        setSave();
    }

    // Builds the booking-date dialog with today as its initial date. Picking a date stores it as
    // text, shows the day, month name and year, and clears both times, because the times allowed
    // depend on the day.
    public void setDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                mYearStr = year + "";
                // The picker's month is zero-based, so monthOfYear 2 becomes "03"; a dayOfMonth of
                // 7 likewise becomes "07".
                int longMonth = monthOfYear + 1;
                if(longMonth>9){
                    mMonthStr = longMonth+"";
                }else{
                    mMonthStr = "0"+longMonth;
                }
                if(dayOfMonth>9){
                    mDayStr = dayOfMonth+"";
                }else{
                    mDayStr = "0"+dayOfMonth;
                }
                etDateYear.setText(mYearStr);
                etDateMonth.setText(MONTH_LIST.get(monthOfYear) + "");
                etDateDay.setText(mDayStr);

                // The time rows get the pub_shape_dark_btn_v3 background, the one the shop row
                // gets once it can be picked; initCouponTypeView sets them back to _v3_2.
                ll_end_date.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3);
                ll_start_date.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3);
                // Times picked earlier may fall outside the new day's allowed range, so both are
                // cleared. setSave then keeps submit disabled until both are picked again.
                start_hour = "";
                start_minute = "";
                hourOfDay_start = 0;
                minute_start = 0;
                end_hour = "";
                end_minute = "";
                hourOfDay_end = 0;
                minute_end = 0;
                tv_start_date_text.setText("pm");
                tv_start_date_hour.setText("");
                tv_start_date_minute.setText("");

                tv_end_date_text.setText("pm");
                tv_end_date_hour.setText("");
                tv_end_date_minute.setText("");
                setSave();
            }
        }, year, month, day);
        datePickerDialog.show();
        datePickerDialog.dismiss();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Opens coupon selection. A RESULT_OK result carries the chosen coupon in the "bean"
        // extra.
        ll_select_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECardContainerView containerView = getContainerView();
                containerView.goEcardSelectCouponsFragment(getActivity(), EcardCreateBookingFragment.this)
                        .subscribe(new Action1<Result<EcardCreateBookingFragment>>() {
                            @Override
                            public void call(Result<EcardCreateBookingFragment> booksListFragmentResult) {
                                if (booksListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                    CouponUserDetailBean bean = (CouponUserDetailBean) booksListFragmentResult.data().getSerializableExtra("bean");
                                    boolean isRefresh = true;
                                    // A returned bean with the same coupon type id keeps isRefresh
                                    // false, so only the count changes and the chosen shop stays.
                                    // For example, current id 5 and returned id 5 means no
                                    // refresh, while returned id 7 clears the shop. A null bean
                                    // keeps the current coupon but still refreshes.
                                    if (bean != null) {
                                        if (couponTypeBean != null && couponTypeBean.getCouponTypeId() == bean.getCouponTypeId())
                                            isRefresh = false;
                                        couponTypeBean = bean;
                                    }
                                    initCouponTypeView(isRefresh);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_select_hotel_name.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Without a coupon there is no shop list to choose from. The current shop id, or 0
                // when there is none, is passed together with the coupon type id as a string.
                if (couponTypeBean == null) return;
                long shopId = 0;
                if (shopListByCouponTypeIdBean != null)
                    shopId = shopListByCouponTypeIdBean.getShopId();
                ECardContainerView containerView = getContainerView();
                containerView.goEcardSelectHotelFragment(getActivity(), EcardCreateBookingFragment.this, "" + couponTypeBean.getCouponTypeId(), shopId)
                        .subscribe(new Action1<Result<EcardCreateBookingFragment>>() {
                            @Override
                            public void call(Result<EcardCreateBookingFragment> booksListFragmentResult) {
                                if (booksListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                    // Any RESULT_OK result replaces the shop. A null extra leaves
                                    // no shop, which initShopView and setSave both treat as
                                    // unselected.
                                    shopListByCouponTypeIdBean = (ShopListByCouponTypeIdBean) booksListFragmentResult.data().getSerializableExtra("bean");
                                    initShopView();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        llBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date can be picked only after both a coupon and a shop are chosen. Each end of
                // the coupon's booking window is printed as text, its space is replaced by T, and
                // the result is parsed back into epoch millis for the picker bounds.
                if (couponTypeBean == null || shopListByCouponTypeIdBean == null) return;
                datePickerDialog.getDatePicker().setMaxDate(new DateTime(couponTypeBean.getAvailableBookingDateEnd().toString("yyyy-MM-dd HH:mm:ss").replace(" ", "T")).getMillis());
                datePickerDialog.getDatePicker().setMinDate(new DateTime(couponTypeBean.getAvailableBookingDateStart().toString("yyyy-MM-dd HH:mm:ss").replace(" ", "T")).getMillis());
                datePickerDialog.show();
            }
        });
        ll_start_date.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Times need a date first.
                if (TextUtils.isEmpty(mYearStr)) {
                    return;
                }
                TimePickerDialog picker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        hourOfDay_start = hourOfDay;
                        minute_start = minute;
                        start_hour = (hourOfDay < 10 ? "0" : "") + hourOfDay;
                        start_minute = (minute < 10 ? "0" : "") + minute;
                        // Only the hour and minute matter here. The fixed day just lets Joda
                        // format them as a UK half-day marker plus a 12-hour hour; 13:30, for
                        // example, shows hour 01, minute 30 and the afternoon marker.
                        DateTime dateTime = new DateTime("2020-09-22T" + start_hour + ":" + start_minute + ":00");
                        tv_start_date_text.setText(dateTime.toString("a", Locale.UK));
                        tv_start_date_hour.setText(dateTime.toString("hh", Locale.UK));
                        tv_start_date_minute.setText(dateTime.toString("mm", Locale.UK));
                        setSave();
                    }
                }, 0, 0, true);
                // Hours step by 1 and minutes by 30, so only :00 and :30 can be picked.
                picker.setTimeInterval(1, 30);
                DateTime selectDate = new DateTime(couponTypeBean.getAvailableBookingDateStart());
                String selectDateStr = mYearStr + "-" + mMonthStr + "-" + mDayStr;
                // When the chosen date is the first day of the window, the earliest time is the
                // next half hour after the window opens: 09:10 gives 09:30, and 09:40 gives 10:00.
                if (selectDateStr.equals(selectDate.toString("yyyy-MM-dd"))) {
                    if (selectDate.getMinuteOfHour() < 30) {
                        picker.setMinTime(selectDate.getHourOfDay(), 30, selectDate.getSecondOfMinute());
                    } else {
                        picker.setMinTime(selectDate.getHourOfDay() + 1, 0, selectDate.getSecondOfMinute());
                    }
                }

                DateTime compareDate = couponTypeBean.getAvailableBookingDateEnd();
                // When the window ends at or before it starts, the method returns and the picker
                // is never shown.
                if (compareDate.getMillis() <= selectDate.getMillis()) return;
                // On the last day of the window, the latest time rounds down to a half hour: 17:20
                // gives 17:00, and 17:45 gives 17:30.
                if (selectDateStr.equals(compareDate.toString("yyyy-MM-dd"))) {
                    if (compareDate.getMinuteOfHour() < 30) {
                        picker.setMaxTime(compareDate.getHourOfDay(), 0, compareDate.getSecondOfMinute());
                    } else {
                        picker.setMaxTime(compareDate.getHourOfDay(), 30, compareDate.getSecondOfMinute());
                    }
                }

                picker.show(getActivity().getFragmentManager(), "DatePickerUi");
            }
        });
        // Uses the same date checks and bounds as the start picker but writes the end fields. The
        // end is not limited against the start here; the submit handler compares them.
        ll_end_date.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (TextUtils.isEmpty(mYearStr)) {
                    return;
                }
                TimePickerDialog picker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        hourOfDay_end = hourOfDay;
                        minute_end = minute;
                        end_hour = (hourOfDay < 10 ? "0" : "") + hourOfDay;
                        end_minute = (minute < 10 ? "0" : "") + minute;
                        // Formats the end time the same way as the start, through a fixed day, as
                        // a UK half-day marker, 12-hour hour and minute.
                        DateTime dateTime = new DateTime("2020-09-22T" + end_hour + ":" + end_minute + ":00");
                        tv_end_date_text.setText(dateTime.toString("a", Locale.UK));
                        tv_end_date_hour.setText(dateTime.toString("hh", Locale.UK));
                        tv_end_date_minute.setText(dateTime.toString("mm", Locale.UK));
                        setSave();
                    }
                }, 0, 0, true);
                picker.setTimeInterval(1, 30);
                DateTime selectDate = new DateTime(couponTypeBean.getAvailableBookingDateStart());
                String selectDateStr = mYearStr + "-" + mMonthStr + "-" + mDayStr;
                if (selectDateStr.equals(selectDate.toString("yyyy-MM-dd"))) {
                    if (selectDate.getMinuteOfHour() < 30) {
                        picker.setMinTime(selectDate.getHourOfDay(), 30, selectDate.getSecondOfMinute());
                    } else {
                        picker.setMinTime(selectDate.getHourOfDay() + 1, 0, selectDate.getSecondOfMinute());
                    }
                }

                DateTime compareDate = couponTypeBean.getAvailableBookingDateEnd();
                if (compareDate.getMillis() <= selectDate.getMillis()) return;
                if (selectDateStr.equals(compareDate.toString("yyyy-MM-dd"))) {
                    if (compareDate.getMinuteOfHour() < 30) {
                        picker.setMaxTime(compareDate.getHourOfDay(), 0, compareDate.getSecondOfMinute());
                    } else {
                        picker.setMaxTime(compareDate.getHourOfDay(), 30, compareDate.getSecondOfMinute());
                    }
                }

                picker.show(getActivity().getFragmentManager(), "DatePickerUi");
            }
        });
        // A view keeps only its last click listener, so this one replaces the empty listener set
        // on ll_coupon above.
        ll_coupon.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ECardContainerView containerView = getContainerView();
                containerView.goEcardBookingDetailsFragment(getActivity(), EcardCreateBookingFragment.this, couponTypeBean)
                        .subscribe(new Action1<Result<EcardCreateBookingFragment>>() {
                            @Override
                            public void call(Result<EcardCreateBookingFragment> booksListFragmentResult) {
                                if (booksListFragmentResult.resultCode() == Activity.RESULT_OK) {
                                    // Any RESULT_OK result replaces the coupon, and
                                    // initCouponTypeView(false) keeps the shop but clears the date
                                    // and times. A null extra leaves no coupon, which hides the
                                    // card.
                                    couponTypeBean = (CouponUserDetailBean) booksListFragmentResult.data().getSerializableExtra("bean");
                                    initCouponTypeView(false);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        et_phone_number_region.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The first tap loads the area-code list, and showGetAreaCodeListSuccUi builds the
                // dialog; later taps just reopen that dialog.
                if (mAreaCodeDialog != null) {
                    mAreaCodeDialog.show();
                } else {
                    mGetAreaCodeListPresenter.GetAreaCodeList();
                }
            }
        });
        // One shared watcher runs setSave on every edit so that the submit state follows the
        // required fields. The remark field is not required but still triggers it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSave();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_name.addTextChangedListener(textWatcher);
        et_surname.addTextChangedListener(textWatcher);
        et_phone_number_region.addTextChangedListener(textWatcher);
        et_phone_number.addTextChangedListener(textWatcher);
        et_email.addTextChangedListener(textWatcher);
        et_remark.addTextChangedListener(textWatcher);

        tv_redeem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The request is built before validation. Date and times join into strings shaped
                // yyyy-MM-ddTHH:mm:00, and the full coupon count is sent.
                OtherServerInterface.BookingCreateArg arg = new OtherServerInterface.BookingCreateArg(
                        couponTypeBean.getCouponTypeId(),
                        couponTypeBean.getMyCouponCount(),
                        shopListByCouponTypeIdBean.getShopId(),
                        mYearStr + "-" + mMonthStr + "-" + mDayStr + "T" + start_hour + ":" + start_minute + ":00",
                        mYearStr + "-" + mMonthStr + "-" + mDayStr + "T" + end_hour + ":" + end_minute + ":00",
                        et_name.getText().toString(),
                        et_surname.getText().toString(),
                        et_phone_number_region.getText().toString(),
                        et_phone_number.getText().toString(),
                        et_email.getText().toString(),
                        et_remark.getText().toString());
                // Times are compared as hour, then minute. 11:00 to 10:30 and 10:00 to 10:00 are
                // rejected with a message, while 10:00 to 10:30 passes.
                if(hourOfDay_start>hourOfDay_end){
                    showInfo("The start time must be shorter than the end time");
                    return;
                }else if(hourOfDay_start==hourOfDay_end){
                    if(minute_start>=minute_end){
                        showInfo("The start time must be shorter than the end time");
                        return;
                    }
                }

                // These display values travel with the request arg: the coupon name and image, the
                // shop name, the date as day, month name and year, and the range as "hh:mm marker
                // - hh:mm marker" read from the time views.
                arg.setTypeName(couponTypeBean.getTypeName());
                arg.setCouponImg(couponTypeBean.getCouponImg());
                arg.setShopName(shopListByCouponTypeIdBean.getShopName());
                arg.setBirthday(etDateDay.getText().toString() + " " + etDateMonth.getText().toString() + " " + etDateYear.getText().toString());
                arg.setDate(tv_start_date_hour.getText().toString() + ":" +
                        tv_start_date_minute.getText().toString() + " " +
                        tv_start_date_text.getText().toString() + " - " +
                        tv_end_date_hour.getText().toString() + ":" +
                        tv_end_date_minute.getText().toString() + " " + tv_end_date_text.getText().toString());

                // The presenter sends the request; on success showBookingCreateSuccUi receives the
                // arg.
                mBookingCreatePresenter.BookingProceed(arg);
            }
        });
    }


    private void initViews() {
        // Hides the toolbar, prepares the date dialog, sets the submit state, fills the greeting
        // and lays out the coupon section from the initial argument.
        getToolBarManager().dismissToolBarView();

        setDatePickerDialog();

        setSave();
        setName();

        initCouponTypeView(true);
    }

    // Reads the stored user from MMKV. The greeting shows the first and last names, or only the
    // last name when the first is empty. Any exception, such as a missing stored user, is printed
    // and leaves the greeting as laid out.
    public void setName() {
        try {
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            if (!TextUtils.isEmpty(userBean.getFirstNameEng())) {
                tvUserName.setText("WELCOME," + userBean.getFirstNameEng() + " " + userBean.getLastNameEng() + ".");
            } else {
                tvUserName.setText("WELCOME," + userBean.getLastNameEng() + ".");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // With refresh true, the coupon card is redrawn and the chosen shop cleared; with false, only
    // the count is updated. In both cases the date and times are cleared and the window text
    // rebuilt, because they depend on the coupon. With no coupon, the card and window text are
    // hidden.
    private void initCouponTypeView(boolean refresh) {
        if (couponTypeBean != null) {
            if (refresh) {
                tvSelectEd.setTextColor(0xff7c7c7c);
                ll_coupon.setVisibility(View.VISIBLE);
                tvName.setText(couponTypeBean.getTypeName());
                new ImageBuilder().display(iv, couponTypeBean.getCouponImg());
                tv_quantity.setText(couponTypeBean.getMyCouponCount() + "");
                tv_text.setText("");
                shopListByCouponTypeIdBean = null;
                tv_select_hotel_name.setText("");
            } else {
                tv_quantity.setText(couponTypeBean.getMyCouponCount() + "");
            }

            mYearStr = "";
            mMonthStr = "";
            mDayStr = "";
            start_hour = "";
            start_minute = "";
            hourOfDay_start = 0;
            minute_start = 0;
            end_hour = "";
            end_minute = "";
            hourOfDay_end = 0;
            minute_end = 0;
            etDateYear.setText("");
            etDateMonth.setText("");
            etDateDay.setText("");
            tv_start_date_text.setText("pm");
            tv_start_date_hour.setText("");
            tv_start_date_minute.setText("");

            tv_end_date_text.setText("pm");
            tv_end_date_hour.setText("");
            tv_end_date_minute.setText("");


            // The time and date rows get the _v3_2 background until the picks they depend on
            // exist. The shop row gets _v3, since a coupon is present.
            ll_end_date.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
            ll_start_date.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
            llBirthday.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
            ll_select_hotel_name.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3);

            tv_available_booking_date.setVisibility(View.VISIBLE);
            DateTime availableBookingDateStart = couponTypeBean.getAvailableBookingDateStart();
            DateTime availableBookingDateEnd = couponTypeBean.getAvailableBookingDateEnd();
            // Both ends of the window are formatted as dd/MM/yyyy HH:mm.
            String text = "Available booking date: " + availableBookingDateStart.toString("dd/MM/yyyy HH:mm") + " - " + availableBookingDateEnd.toString("dd/MM/yyyy HH:mm");
            tv_available_booking_date.setText(text);
        } else {
            ll_coupon.setVisibility(View.GONE);
            ll_end_date.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
            ll_start_date.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
            llBirthday.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
            ll_select_hotel_name.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);

            tv_available_booking_date.setVisibility(View.GONE);

        }
        setSave();
    }

    // Shows the shop name both in the picker row and as the "Facility" text, and gives the date
    // row the _v3 background. A null shop puts the date row back to _v3_2.
    private void initShopView() {
        if (shopListByCouponTypeIdBean != null) {
            tv_select_hotel_name.setText(shopListByCouponTypeIdBean.getShopName());
            tv_text.setText("Facility: " + shopListByCouponTypeIdBean.getShopName());
            llBirthday.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3);
        } else {
            llBirthday.setBackgroundResource(R.drawable.pub_shape_dark_btn_v3_2);
        }
        setSave();
    }

    @Override
    public void showBookingGetUserInfoSuccUi(BookingGetUserInfoResultBean result) {
        // Prefills the contact fields from the profile. Each setText fires the text watcher, so
        // setSave runs again after each one.
        et_name.setText(result.getName());
        et_surname.setText(result.getSurname());
        et_phone_number_region.setText(result.getAreaNumber());
        et_phone_number.setText(result.getPhoneNumber());
        et_email.setText(result.getEmail());
        et_remark.setText("");
    }

    @Override
    public void showBookingGetUserInfoFailUi() {

    }

    // Submit is enabled only when coupon, shop, date, both times, name, surname, area code, phone
    // and email are all non-empty. The checks stop at the first missing item. TextUtils.isEmpty
    // counts text made only of spaces as filled.
    private void setSave() {
        if (couponTypeBean == null) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (shopListByCouponTypeIdBean == null) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(mYearStr) || TextUtils.isEmpty(start_hour) || TextUtils.isEmpty(end_hour)) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_surname.getText().toString())) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_phone_number_region.getText().toString())) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_email.getText().toString())) {
            tv_redeem.setClickable(false);
            tv_redeem.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        tv_redeem.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
        tv_redeem.setClickable(true);
    }
    // The index of the chosen entry in areaCodeList, or -1 for none. It also sets the dialog's
    // initially checked item.
    int areaCode = -1;
    private List<AreaCodeBean> areaCodeList = new ArrayList<>();

    @Override
    public void showGetAreaCodeListSuccUi(List<AreaCodeBean> result) {
        // A null result keeps the current list. The dialog is built only when none exists yet,
        // with one item per code. With an empty list, areaCode stays -1 and confirm does nothing.
        if (result != null) areaCodeList = result;
        if (mAreaCodeDialog == null) {
            String[] val = new String[areaCodeList.size()];
            for (int i = 0; i < areaCodeList.size(); i++) {
                val[i] = areaCodeList.get(i).getCode();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("");
            builder.setSingleChoiceItems(val, areaCode, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Selecting an item only records its index; confirm applies it.
                    areaCode = i;
                }
            });
            builder.setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {//添加取消
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {//添加确定
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Copying the code into the region field fires the text watcher, so setSave
                    // runs again.
                    if (areaCode >= 0)
                        et_phone_number_region.setText(areaCodeList.get(areaCode).getCode());
                }
            });

            mAreaCodeDialog = builder.create();
            mAreaCodeDialog.show();
        }
    }

    @Override
    public void showGetAreaCodeListFailUi(boolean isSubmit) {

    }

    @Override
    public void showBookingCreateSuccUi(OtherServerInterface.BookingCreateArg arg) {
        // Opens the proceed page with the arg the presenter reported.
        getContainerView().goEcardBookingProceedFragment(arg);
    }

    @Override
    public void showBookingCreateFailUi() {

    }

    private void initArgs() {

    }

    //region 状态保存与恢复相关
    public static class Builder extends ECardBaseFragmentBuilder<EcardCreateBookingFragment> implements Parcelable {
        /**
         * The coupon handed to the new fragment. It may be null, in which case create stores no
         * "bean" key.
         */
        CouponUserDetailBean CouponTypeBean;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, CouponUserDetailBean bean) {
            super(context);
            CouponTypeBean = bean;
        }

        @Override
        public EcardCreateBookingFragment create() {
            // Always attaches a Bundle, so onViewCreated can read getArguments without a null
            // check.
            EcardCreateBookingFragment fragment = new EcardCreateBookingFragment();
            {
                Bundle args = new Bundle();
                if (CouponTypeBean != null)
                    args.putSerializable("bean", CouponTypeBean);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //region Parcelable

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the coupon; Builder(Parcel) reads that single value back.
            dest.writeSerializable(CouponTypeBean);
        }

        /**
         * Rebuilds a Builder through the protected Parcel constructor and sizes arrays for the
         * Parcelable framework.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
            // Reads fields in the same order writeToParcel wrote them; here that is only the
            // coupon.
            CouponTypeBean = (CouponUserDetailBean) in.readSerializable();
        }

    }

    //endregion 状态保存与恢复相关
}
