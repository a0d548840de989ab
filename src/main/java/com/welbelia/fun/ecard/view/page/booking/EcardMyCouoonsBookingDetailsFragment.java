/*
 * Shows the details of one coupon from the user's coupon history and lets the user start a booking
 * from it. Builder.create packs a CouponTypeBean into the fragment arguments, and onViewCreated
 * reads it back, attaches a CouponUserDetailPresenter and asks for either the grouped coupons of a
 * type or a single coupon's detail. The presenter answers through showCouponUserDetailViewSuccUi,
 * which fills the header, the two WebViews and, in grouped mode, a ViewPager with a matching
 * horizontal list. showGetPagedPromotionsFailUi handles the failure case. Page changes and the
 * booking button both read the shared couponUserDetailBean, isStatus and CouponCount fields that
 * the success callback sets.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.UserCouponBean;
import com.welbelia.fun.asp.other.presenter.CouponUserDetailPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponUserDetailView;
import com.welbelia.fun.ecard.dialog.ECardCouponBookingDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.booking.adapter.MyBookingDetailsAdapter;
import com.welbelia.fun.ecard.view.page.booking.adapter.MyBookingProvinceAdapter;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Subscription;

/**
 * My Coupons History详情
 */
public class EcardMyCouoonsBookingDetailsFragment extends ECardBaseFragment implements CouponUserDetailView {
    /**
     * Tag returned by Builder.getPageTag so the container can identify this page.
     */
    public final static String PAGE_TAG = EcardMyCouoonsBookingDetailsFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the CouponTypeBean and onViewCreated reads it
     * back.
     */
    public static final String ARG_BEAN = "ARG_Bean";
    View iv_return;
    ImageView iv;
    TextView tvName;
    TextView tvTime;

    TextView tv_quantity;
    LinearLayout ll_vebview;
    WebView web_view_v1;
    WebView web_view_v2;

    View view_web_v1;
    View view_web_v2;

    TextView tv_use_now;
    View tv_use_now_bg;
    ImageView iv_create;

    ViewAnimator viewAnimator;

    ViewPager vpView;

    RecyclerView gv_layout;


    private CouponUserDetailPresenter presenter;

    private Subscription mSubscription;

    /**
     * Last detail delivered by the presenter; it stays null until the first success callback, so
     * click handlers check for null before using it.
     */
    CouponUserDetailBean couponUserDetailBean;
    /**
     * True when the page was opened for a coupon type with status 1, meaning grouped mode with
     * pager, list and booking button; false for a single coupon, which shows only the header and
     * texts.
     */
    boolean isStatus = false;
    /**
     * Number of coupons that can still be booked; it is set only in grouped mode from
     * getCanBookingCount, so in single mode it stays 0 and the booking click does nothing.
     */
    int CouponCount = 0;
    MyBookingDetailsAdapter adapter;
    MyBookingProvinceAdapter provinceAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initArgs is run from here, before any view exists.
        dataAction();

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_coupons_booking_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument must have been set by Builder.create, otherwise bean is null and the status
        // check below fails.
        CouponTypeBean bean = (CouponTypeBean) getArguments().getSerializable(ARG_BEAN);
        this.presenter = new CouponUserDetailPresenter();
        // The view is attached before any request is sent, so the presenter can deliver its result
        // to this fragment.
        this.presenter.attachView(this);

        // Views must be found and wired before the animator and the callbacks touch them.
        uiAction();
        // Child 1 stays on screen while the request runs; the success callback switches to child
        // 0, and the failure callback switches to 2 or 3.
        viewAnimator.setDisplayedChild(1);
        if (bean.getStatus() == 1) {
            isStatus = true;
            presenter.CouponUserGroupByCouponTypeId(bean.getCouponTypeId());
        } else {
            isStatus = false;
            presenter.CouponUserDetail(bean.getCouponUserId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume, so the window does not stay lit after
        // this page is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    }

    void dataAction() {

        this.initArgs();
    }

    /**
     * getView() is non-null here only because this is called from onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        this.initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
        ll_vebview = (LinearLayout) view.findViewById(R.id.ll_vebview);
        web_view_v1 = (WebView) view.findViewById(R.id.web_view_v1);
        web_view_v2 = (WebView) view.findViewById(R.id.web_view_v2);
        view_web_v1 = view.findViewById(R.id.view_web_v1);
        view_web_v2 = view.findViewById(R.id.view_web_v2);
        tv_use_now = (TextView) view.findViewById(R.id.tv_use_now);
        tv_use_now_bg = view.findViewById(R.id.tv_use_now_bg);
        iv_create = (ImageView) view.findViewById(R.id.iv_create);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        vpView = (ViewPager) view.findViewById(R.id.vp_view);
        gv_layout = (RecyclerView) view.findViewById(R.id.gv_layout);
    }

    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             getActivity().finish();
                                         }
                                     }
        );
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both adapters are built from the same getUserCouponList, so the page position is
                // also the index of the matching list item and coupon.
                provinceAdapter.setItem_position(position);
                // Refreshes the booking button for the coupon now in view.
                setButtonView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_use_now.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Ignores taps before the detail has loaded or when nothing can be booked, which
                // covers single mode, where CouponCount stays 0.
                if (couponUserDetailBean == null) return;
                if (CouponCount <= 0) return;
                // With exactly one bookable coupon there is nothing to choose, so the booking page
                // opens at once with both counts set to 1.
                if (CouponCount == 1) {
                    couponUserDetailBean.setCouponCount(CouponCount);
                    // getWay is set to -1 on both paths before the detail is handed to the
                    // create-booking page.
                    couponUserDetailBean.setGetWay(-1);
                    couponUserDetailBean.setMyCouponCount(CouponCount);
                    getContainerView().goEcardCreateBookingFragment(couponUserDetailBean);
                    return;
                }
                // With more than one bookable coupon, a dialog bounded by CouponCount lets the
                // user pick how many to use. For example, with CouponCount 3 and a pick of 2, the
                // bean carries couponCount 3 and myCouponCount 2.
                ECardCouponBookingDialog dialog = new ECardCouponBookingDialog(getActivity(), CouponCount);
                dialog.OnClickItem(new OnClickItemListener() {
                    @Override
                    public void OnClickItem(int number) {
                        couponUserDetailBean.setCouponCount(CouponCount);
                        couponUserDetailBean.setGetWay(-1);
                        couponUserDetailBean.setMyCouponCount(number);
                        getContainerView().goEcardCreateBookingFragment(couponUserDetailBean);
                    }
                });
                dialog.show();
            }
        });
    }

    private void initViews() {
        getToolBarManager().setTitle("").dismissToolBarView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A horizontal strip that does not take focus or nested scrolling, so it does not steal
        // scroll or focus from the page around it.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gv_layout.setFocusable(false);
        gv_layout.setNestedScrollingEnabled(false);
        gv_layout.setLayoutManager(layoutManager);
        // Tapping the header image opens a full-screen preview of the coupon image as a one-item
        // list starting at index 0; nothing happens before load or when the image URL is empty.
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                if (couponUserDetailBean != null) {
                    String imgUrl = couponUserDetailBean.getCouponImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(imgUrl);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
                    }
                }
            }
        });
    }

    @Override
    public void showCouponUserDetailViewSuccUi(CouponUserDetailBean bean) {
        couponUserDetailBean = bean;
        viewAnimator.setDisplayedChild(0);
        tvName.setText(couponUserDetailBean.getTypeName());
        // Validity is shown as start to end, both formatted with the same pattern.
        tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponUserDetailBean.getValidityStart(), "dd MMM YY") + " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(couponUserDetailBean.getValidityEnd(), "dd MMM YY"));
        new ImageBuilder().display(iv, couponUserDetailBean.getCouponImg());
        // Each WebView and its paired view are hidden together when the text is empty; the HTML is
        // loaded either way.
        if (TextUtils.isEmpty(couponUserDetailBean.getCouponDesc())) {
            web_view_v1.setVisibility(View.GONE);
            view_web_v1.setVisibility(View.GONE);
        } else {
            web_view_v1.setVisibility(View.VISIBLE);
            view_web_v1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(couponUserDetailBean.getCouponConditions())) {
            web_view_v2.setVisibility(View.GONE);
            view_web_v2.setVisibility(View.GONE);
        } else {
            web_view_v2.setVisibility(View.VISIBLE);
            view_web_v2.setVisibility(View.VISIBLE);
        }
        // No base URL is passed, so the description and conditions are rendered only from the HTML
        // strings themselves.
        web_view_v1.loadDataWithBaseURL(null, couponUserDetailBean.getCouponDesc(), "text/html", "utf-8",
                null);
        web_view_v2.loadDataWithBaseURL(null, couponUserDetailBean.getCouponConditions(), "text/html", "utf-8",
                null);
        if (isStatus) {
            tvTime.setVisibility(View.GONE);
            adapter = new MyBookingDetailsAdapter(getActivity(), couponUserDetailBean.getUserCouponList());
            // The current page is saved before a new adapter is set and then restored, so a reload
            // keeps the user on the same coupon; on the first load it is 0.
            int index = vpView.getCurrentItem();
            vpView.setAdapter(adapter);
            vpView.setCurrentItem(index);
            provinceAdapter = new MyBookingProvinceAdapter(getActivity(), couponUserDetailBean.getUserCouponList());
            gv_layout.setAdapter(provinceAdapter);
            // The quantity text and the selector strip appear only when there are at least two
            // coupons; a single coupon shows only the pager.
            if (couponUserDetailBean.getUserCouponList().size() > 1) {
                gv_layout.setVisibility(View.VISIBLE);
                tv_quantity.setVisibility(View.VISIBLE);
            } else {
                gv_layout.setVisibility(View.GONE);
                tv_quantity.setVisibility(View.GONE);
            }
            tv_quantity.setText("You have " + couponUserDetailBean.getUserCouponList().size() + " Coupon(s) Remaining");
            // CouponCount comes from the server's bookable count, not from the list size, so the
            // remaining count shown and the bookable count can differ.
            CouponCount = couponUserDetailBean.getCanBookingCount();
            setButtonView(index);

        } else {
            // Single-coupon mode hides the pager, strip, booking button and quantity, and shows
            // the validity line that grouped mode hides.
            vpView.setVisibility(View.GONE);
            gv_layout.setVisibility(View.GONE);
            tv_use_now.setVisibility(View.GONE);
            tv_use_now_bg.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tv_quantity.setVisibility(View.GONE);

        }
        // The image is sized to the full screen width, with height scaled by 230/310 using integer
        // division; for example, a width of 1080 gives a height of 1080 * 230 / 310 = 801 pixels.
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        int mHeight = screenWidth * 230 / 310;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();
        params.height = mHeight;
        params.width = screenWidth;
        iv.setLayoutParams(params);

    }

    /**
     * 设置预定按钮信息
     */

    private void setButtonView(int index) {
        // Needs a valid index into getUserCouponList, taken from the restored pager position or
        // the selected page.
        UserCouponBean bean = couponUserDetailBean.getUserCouponList().get(index);
        tv_use_now.setVisibility(View.GONE);
        tv_use_now.setVisibility(View.GONE);
        // The button starts hidden and not clickable; only a bookable coupon with statusV2 1 turns
        // clicking back on. Any other statusV2 value leaves it hidden, and in that case
        // tv_use_now_bg keeps whatever state it had before.
        tv_use_now.setClickable(false);
        // A coupon that cannot be booked shows "NOT AVAILABLE" for statusV2 1, and for statusV2 5
        // it shows a label chosen by bookingStatus.
        if (!bean.isCanBooking()) {
            if (bean.getStatusV2() == 1) {
                tv_use_now.setVisibility(View.VISIBLE);
                tv_use_now.setBackgroundColor(getResources().getColor(R.color.white));
                // The label text and the strip under it use the same colour value, so they always
                // match.
                tv_use_now.setTextColor(0xFF848484);
                tv_use_now.setText("NOT AVAILABLE");
                tv_use_now_bg.setVisibility(View.VISIBLE);
                tv_use_now_bg.setBackgroundColor(0xFF848484);
            } else if (bean.getStatusV2() == 5) {
                // With statusV2 5, bookingStatus 0 shows nothing, 1 shows "PENDING REQUEST", and
                // any other value shows "CONFIRMED".
                if (bean.getBookingStatus() == 0) {
                    tv_use_now.setVisibility(View.GONE);
                    tv_use_now_bg.setVisibility(View.GONE);

                } else if (bean.getBookingStatus() == 1) {
                    tv_use_now.setVisibility(View.VISIBLE);
                    tv_use_now.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_use_now.setTextColor(0xFF848484);
                    tv_use_now.setText("PENDING REQUEST");
                    tv_use_now_bg.setVisibility(View.VISIBLE);
                    tv_use_now_bg.setBackgroundColor(0xFF848484);

                } else {
                    tv_use_now.setVisibility(View.VISIBLE);
                    tv_use_now.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_use_now.setTextColor(0xFF009F25);
                    tv_use_now.setText("CONFIRMED");
                    tv_use_now_bg.setVisibility(View.VISIBLE);
                    tv_use_now_bg.setBackgroundColor(0xFF009F25);
                }
            }
        } else {
            // A bookable coupon with statusV2 1 is the only state with an active "BOOK THIS
            // SERVICE" button, which then leads to the click handler set in setOnInteractListener.
            if (bean.getStatusV2() == 1) {
                tv_use_now.setVisibility(View.VISIBLE);
                tv_use_now.setText("BOOK THIS SERVICE");
                tv_use_now.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
                tv_use_now.setTextColor(getResources().getColor(R.color.white));
                tv_use_now.setClickable(true);
                tv_use_now_bg.setVisibility(View.GONE);

            } else if (bean.getStatusV2() == 5) {
                // The statusV2 5 states are handled the same way as in the non-bookable branch
                // above.
                if (bean.getBookingStatus() == 0) {
                    tv_use_now.setVisibility(View.GONE);
                    tv_use_now_bg.setVisibility(View.GONE);

                } else if (bean.getBookingStatus() == 1) {
                    tv_use_now.setVisibility(View.VISIBLE);
                    tv_use_now.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_use_now.setTextColor(0xFF848484);
                    tv_use_now.setText("PENDING REQUEST");
                    tv_use_now_bg.setVisibility(View.VISIBLE);
                    tv_use_now_bg.setBackgroundColor(0xFF848484);

                } else {
                    tv_use_now.setVisibility(View.VISIBLE);
                    tv_use_now.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_use_now.setTextColor(0xFF009F25);
                    tv_use_now.setText("CONFIRMED");
                    tv_use_now_bg.setVisibility(View.VISIBLE);
                    tv_use_now_bg.setBackgroundColor(0xFF009F25);
                }
            }
        }


    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isNetError) {
        viewAnimator.setDisplayedChild(isNetError ? 3 : 2);
    }

    private void initArgs() {
    }

    /**
     * Builds this fragment for the container and can itself be parcelled; only the CouponTypeBean
     * is written, so a Builder rebuilt from a Parcel carries just that bean.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCouoonsBookingDetailsFragment> implements Parcelable {
        private CouponTypeBean Bean;

        public Builder(Context context,
                       CouponTypeBean Bean) {
            super(context);
            this.Bean = Bean;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public EcardMyCouoonsBookingDetailsFragment create() {
            EcardMyCouoonsBookingDetailsFragment fragment = new EcardMyCouoonsBookingDetailsFragment();
            final Bundle args = new Bundle();
            args.putSerializable(ARG_BEAN, Bean);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The bean is written with writeSerializable, so it must be Serializable, matching how
            // create() stores it.
            dest.writeSerializable(Bean);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            // Reads the bean back in the same single-field order that writeToParcel wrote it.
            Bean = (CouponTypeBean) in.readSerializable();

        }

        /**
         * Lets Android recreate a Builder from a Parcel, using the protected Parcel constructor.
         */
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
}
