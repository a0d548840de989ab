/*
 * Shows one coupon booking's details and lets the user redeem or cancel it. A Builder stores the
 * record id in the arguments. onViewCreated reads that id, creates a BookingGetDetailPresenter for
 * it, binds the views and asks for the detail, which comes back through
 * showBookingGetDetailByIdSuccUi. That callback fills in the card image, the texts, a QR code
 * drawn by createQRCodeBitmap and the status badge, and keeps the bean for the redeem call. Redeem
 * and cancel each open a confirmation dialog before calling the presenter, and their success
 * callbacks either update the badge in place or close the activity with RESULT_OK.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.dialog.ECardBookingCancelDialog;
import com.welbelia.fun.ecard.dialog.ECardBookingUseDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.booking.adapter.MyToast;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.BookingGetDetailPresenter;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingGetDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Subscription;

public class EcardMyBookingDetailsFragment extends ECardBaseFragment implements BookingGetDetailView {

    public static final String PAGE_TAG = EcardMyBookingDetailsFragment.class.getSimpleName();

    private boolean is = true;
    /**
     * Record id read from the "id" argument; the presenter is built with it, which is why
     * BookingCancel needs no argument.
     */
    private long CouponBookingRecordId;

    ImageView iv;
    TextView tvCouponBookingRecordNo;
    TextView tvCouponTypeName;
    TextView tvUseCount;
    TextView tvType;
    ImageView ivType;
    View viewType;
    ImageView ivQrCode;
    TextView tvUserName;
    TextView tvBirthday;
    TextView tvDate;
    TextView tvLocationName;

    TextView etRemark;
    TextView tvMerchantsFeedback;
    View llMerchantsFeedback;
    View ll_remark;

    View ll_terms_conditions;
    WebView webView;

    TextView tvRedeem;
    TextView tv_cancel;
    private BookingGetDetailPresenter mPresenter;
    private Subscription mSubscription;
    /**
     * Last booking returned by a successful detail load; the redeem handler reads its record
     * number, so it stays null until that callback has run.
     */
    BookingGetListBean bean;

    /**
     * Builds the fragment with the booking id and, as a Parcelable, carries only that id:
     * writeToParcel writes it and the Parcel constructor reads it back in the same order.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyBookingDetailsFragment> implements Parcelable {
        long id;

        public Builder(Context context, long id) {
            super(context);
            this.id = id;
        }

        @Override
        public EcardMyBookingDetailsFragment create() {
            EcardMyBookingDetailsFragment fragment = new EcardMyBookingDetailsFragment();
            Bundle args = new Bundle();
            // The "id" key must match the one read in onViewCreated, or getLong returns its
            // default instead of the booking id.
            args.putLong("id", id);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
        }

        protected Builder(Parcel in) {
            this.id = in.readLong();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            if (menuVisible) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_booking_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the presenter needs the id, and the views must be found before the
        // detail request because its success callback writes straight into them.
        CouponBookingRecordId = getArguments().getLong("id");
        mPresenter = new BookingGetDetailPresenter(CouponBookingRecordId);
        mPresenter.attachView(this);
        uiAction();
        mPresenter.BookingGetDetailById();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume; the flag sits on the activity's
        // window, which outlives this view, and the presenter is then detached from this view.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.detachView(false);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //保持常亮状态
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setWindowBrightness(float v) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = v;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Looks up every widget by id on the inflated root; it is reached only through uiAction from
     * onViewCreated, so getView() is non-null here.
     */
    private void findViews(View view) {
        iv = view.findViewById(R.id.iv);
        tvCouponBookingRecordNo = view.findViewById(R.id.tvCouponBookingRecordNo);
        tvCouponTypeName = view.findViewById(R.id.tvCouponTypeName);
        tvUseCount = view.findViewById(R.id.tvUseCount);
        tvType = view.findViewById(R.id.tvType);
        ivType = view.findViewById(R.id.ivType);
        viewType = view.findViewById(R.id.viewType);
        ivQrCode = view.findViewById(R.id.iv_qr_code);

        tvUserName = view.findViewById(R.id.tv_user_name);
        tvBirthday = view.findViewById(R.id.tv_birthday);
        tvDate = view.findViewById(R.id.tv_date);
        etRemark = view.findViewById(R.id.et_remark);
        ll_remark = view.findViewById(R.id.ll_remark);
        tvMerchantsFeedback = view.findViewById(R.id.tvMerchantsFeedback);
        llMerchantsFeedback = view.findViewById(R.id.llMerchantsFeedback);

        ll_terms_conditions = view.findViewById(R.id.ll_terms_conditions);
        webView = view.findViewById(R.id.web_terms_conditions);

        tvRedeem = view.findViewById(R.id.tv_redeem);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tvLocationName = view.findViewById(R.id.tv_location_name);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        // Both buttons ask for confirmation first; the dialog reports the chosen item, only
        // position 1 triggers the presenter call, and any other position does nothing.
        tvRedeem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ECardBookingUseDialog eCardBookingUseDialog = new ECardBookingUseDialog(getActivity());
                eCardBookingUseDialog.OnClickItem(new OnClickItemListener() {
                    @Override
                    public void OnClickItem(int position) {
                        if (position == 1) {
                            // Uses the record number from the loaded bean rather than the numeric
                            // id argument.
                            mPresenter.BookingUse(bean.getCouponBookingRecordNo());
                        }
                    }
                });
                eCardBookingUseDialog.show();
            }
        });

        tv_cancel.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ECardBookingCancelDialog eCardBookingCancelDialog = new ECardBookingCancelDialog(getActivity());
                eCardBookingCancelDialog.OnClickItem(new OnClickItemListener() {
                    @Override
                    public void OnClickItem(int position) {
                        if (position == 1) {
                            // No argument is passed because the presenter already holds the record
                            // id from its constructor.
                            mPresenter.BookingCancel();
                        }
                    }
                });
                eCardBookingCancelDialog.show();
            }
        });
    }

    private void initViews() {
        getToolBarManager().setTitle("BOOKING DETAILS");
    }

    @Override
    public void showBookingGetDetailByIdSuccUi(BookingGetListBean bean) {
        this.bean = bean;

        // Sizes the card image to the full screen width with a 310:230 aspect; integer division
        // truncates, e.g. a width of 1080 gives 1080 * 230 / 310 = 801 px of height.
        DisplayMetrics dm1 = getActivity().getResources().getDisplayMetrics();
        final int width = dm1.widthPixels;
        int height = width * 230 / 310;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        iv.setLayoutParams(layoutParams);

        new ImageBuilder().display(iv, bean.getCouponImg());

        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Opens a one-image preview starting at index 0; a null or empty image URL makes
                // the tap do nothing.
                showMethodPathInLogCat();
                String url = bean.getCouponImg();
                if (!TextUtils.isEmpty(url)) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urls, 0);
                }
            }
        });

        tvCouponBookingRecordNo.setText("ID:" + bean.getCouponBookingRecordNo());
        tvCouponTypeName.setText(bean.getCouponTypeName());
        tvUseCount.setText("No of Coupon Used : " + bean.getUseCount());
        tvUserName.setText(bean.getSurname() + " " + bean.getName());
        try {
            // Encodes the QR content as an 800 x 800 bitmap with UTF-8 text, error-correction
            // level H and margin 1. An empty QR string yields null, which clears the image view.
            // Any thrown exception is printed and leaves the previous image in place.
            Bitmap bitmap = createQRCodeBitmap(bean.getQrCode(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            ivQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start and end times are converted by Joda DateTime. The date shows as day, short month
        // and year, and the times in 12-hour form with an AM/PM marker, all formatted in the UK
        // locale whatever the device language.
        DateTime dateTimeStart = new DateTime(bean.getStartTime());

        tvBirthday.setText(dateTimeStart.toString("dd MMM yyyy", Locale.UK));

        tvDate.setText(dateTimeStart.toString("hh:mm a", Locale.UK) + " - " + new DateTime(bean.getEndTime()).toString("hh:mm a", Locale.UK));

        tvLocationName.setText(bean.getShopName());

        etRemark.setText(bean.getAdditionalRequest());

        // The request text is set before this check, so an empty request hides its whole row
        // instead of showing a blank field.
        if (TextUtils.isEmpty(bean.getAdditionalRequest())) {
            ll_remark.setVisibility(View.GONE);
        } else {
            ll_remark.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getBookingFeedback())) {
            llMerchantsFeedback.setVisibility(View.GONE);
        } else {
            llMerchantsFeedback.setVisibility(View.VISIBLE);
            tvMerchantsFeedback.setText(bean.getBookingFeedback());
        }

        // Terms are rendered as HTML in the WebView with no base URL; the section is hidden when
        // they are empty.
        if (TextUtils.isEmpty(bean.getBookingRules())) {
            ll_terms_conditions.setVisibility(View.GONE);
        } else {
            webView.loadDataWithBaseURL(null, bean.getBookingRules(), "text/html", "utf-8", null);
            ll_terms_conditions.setVisibility(View.VISIBLE);
        }

        // Resets the badge and buttons before the status switch so a repeated load never keeps the
        // previous status's layout: the image badge is shown, and the text label and both buttons
        // are hidden.
        ivType.setVisibility(View.VISIBLE);
        viewType.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.GONE);

        tv_cancel.setVisibility(View.GONE);
        tvRedeem.setVisibility(View.GONE);

        // Statuses 0 and 2 replace the image badge with a text label (INVISIBLE keeps its layout
        // space) and show cancel when the bean allows it. Statuses 1, 3, 4 and 5 only choose the
        // badge image. Any other value keeps the defaults and whatever image ivType already holds.
        switch (bean.getStatus()) {
            case 0:
                tvType.setText("Pending Request");
                tvType.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.INVISIBLE);
                viewType.setVisibility(View.INVISIBLE);

                tvType.setBackgroundResource(R.drawable.card_my_coupons_label_bg_v2);

                if (bean.isBookingCanCancell()) {
                    tv_cancel.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                ivType.setImageResource(R.drawable.my_coupons_qrcode_used);
                break;
            case 2:
                tvType.setText("Confirmed");
                tvType.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.INVISIBLE);
                viewType.setVisibility(View.INVISIBLE);

                if (bean.isBookingCanCancell()) {
                    tv_cancel.setVisibility(View.VISIBLE);
                }

                tvType.setBackgroundResource(R.drawable.card_my_coupons_label_bg_v3);
                break;
            case 3:
                ivType.setImageResource(R.drawable.booking_my_bookings_list_cancelled);
                break;
            case 4:
                ivType.setImageResource(R.drawable.my_coupons_qrcode_expired);
                break;
            case 5:
                ivType.setImageResource(R.drawable.booking_my_bookings_list_rejected);
                break;
        }
    }

    @Override
    public void showBookingGetDetailByIdFailUi() {

    }

    /**
     * Turns a string into a QR bitmap, returning null for empty content, a negative width or
     * height, or a WriterException from encoding. Hints are added only for a non-empty
     * characterSet, errorCorrection and margin, so empty strings leave ZXing's defaults.
     */
    public Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String characterSet, String errorCorrection, String margin, int colorBlack, int colorWhite) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            // Fills the pixel array row by row; the index y * widthPix + x is row-major, e.g. with
            // width 800 the module at x = 3, y = 2 lands at 2 * 800 + 3 = 1603.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = colorBlack;//黑色色块像素设置
                    } else {
                        pixels[y * widthPix + x] = colorWhite;//白色色块像素设置
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout filled above.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void showBookingCancelSuccUi(ResultBean bean) {
        MyToast myToast = new MyToast(getActivity());
        myToast.setToast("Your booking has been successfully canceled", "Your coupon will be sent back to \u201cMyCoupons\u201d", Gravity.CENTER, 4000).show();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showBookingUseSuccUi() {
        ivType.setImageResource(R.drawable.my_coupons_qrcode_used);
        tvType.setVisibility(View.GONE);
        ivType.setVisibility(View.VISIBLE);
        viewType.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        tvRedeem.setVisibility(View.GONE);
        getActivity().setResult(Activity.RESULT_OK);
    }

    private void initArgs() {

    }
}
