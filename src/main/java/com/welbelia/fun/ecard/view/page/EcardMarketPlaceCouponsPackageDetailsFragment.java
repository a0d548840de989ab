/*
 * Shows the details of one coupon type, looked up by an id, together with the current cart count.
 * Builder.create puts the id into the fragment arguments. onViewCreated reads the id back,
 * attaches two presenters, binds the views and requests the coupon detail. The presenter hands the
 * result to showCouponTypeBeanViewSuccUi, which stores the bean and fills the screen through
 * initViews. Each onResume asks for the cart count again and turns on keep-screen-on for the
 * window, and onDestroyView clears it.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponExchangeChkBean;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CouponExchangePresenter;
import com.welbelia.fun.asp.other.view.inter.CouponExchangeView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.EcardCartCountBean;
import com.welbelia.fun.ecard.presenter.ECardCartCountPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardGetCartCountView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Subscription;

public class EcardMarketPlaceCouponsPackageDetailsFragment extends ECardBaseFragment implements CouponExchangeView, ECardGetCartCountView {

    public static final String PAGE_TAG = EcardMarketPlaceCouponsPackageDetailsFragment.class.getSimpleName();
    /**
     * Argument key written by Builder.create and read in onViewCreated, so both sides must use
     * this same constant.
     */
    public static final String ARG_ID = "ARG_ID";
    View iv_return;
    ImageView iv;
    TextView tvName;
    WebView web_view_v1;
    WebView web_view_v2;
    View view_web_v1;
    View view_web_v2;
    View fl_cart;
    TextView tv_market;
    LinearLayout llPoints;
    LinearLayout llCouponType;
    TextView tvCouponTypeName;
    TextView tvCouponType;
    TextView tvCouponTypeUnit;
    TextView tvSellIntegral;
    LinearLayout llSellIntegral;
    private Subscription mSubscription;
    /**
     * Stays null until the detail callback arrives, and initViews returns early while it is null.
     */
    private CouponTypeBean couponTypeBean;
    /**
     * Falls back to 0 when the arguments hold no id.
     */
    private long CouponTypeId;
    private CouponExchangePresenter presenter;
    private ECardCartCountPresenter mECardCartCountPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before onCreateView there is no view yet, so only the flag is recorded; once the view
        // exists it is shown or removed from layout to match.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ecard_market_place_coupon_package_details_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is expected to be non-null here, and Builder.create always sets a bundle.
        CouponTypeId = getArguments().getLong(ARG_ID, 0);
        presenter = new CouponExchangePresenter();
        presenter.attachView(this);
        mECardCartCountPresenter = new ECardCartCountPresenter();
        mECardCartCountPresenter.attachView(this);
        // Views are bound before the detail request, so the callback can fill them even if it
        // arrives at once.
        this.uiAction();
        presenter.CouponTypeDetail(CouponTypeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the flag added in onResume, so the screen can sleep again after this view is
        // gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mSubscription) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs on every resume, so the badge is refreshed after the user comes back from the cart
        // page.
        mECardCartCountPresenter.GetCartCount();
    }

    void dataAction() {
        this.initArgs();
    }

    void uiAction() {
        // getView() is non-null only after onCreateView, so uiAction is called only from
        // onViewCreated.
        this.findViews(getView());
        this.initUI();
    }

    private void findViews(View rootView) {
        iv_return = rootView.findViewById(R.id.iv_return);
        iv = (ImageView) rootView.findViewById(R.id.iv);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        web_view_v1 = (WebView) rootView.findViewById(R.id.web_view_v1);
        web_view_v2 = (WebView) rootView.findViewById(R.id.web_view_v2);
        view_web_v1 = rootView.findViewById(R.id.view_web_v1);
        view_web_v2 = rootView.findViewById(R.id.view_web_v2);
        fl_cart = rootView.findViewById(R.id.fl_market_place_cart);
        tv_market = (TextView) rootView.findViewById(R.id.tv_market_place_cart);
        llPoints = (LinearLayout) rootView.findViewById(R.id.ll_points);
        llCouponType = (LinearLayout) rootView.findViewById(R.id.ll_coupon_type);
        tvCouponTypeName = (TextView) rootView.findViewById(R.id.tv_coupon_type_name);
        tvCouponType = (TextView) rootView.findViewById(R.id.tv_coupon_type);
        tvCouponTypeUnit = (TextView) rootView.findViewById(R.id.tv_coupon_type_unit);
        tvSellIntegral = (TextView) rootView.findViewById(R.id.tv_sell_integral);
        llSellIntegral = (LinearLayout) rootView.findViewById(R.id.ll_sell_integral);
    }

    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        fl_cart.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().goEcardMyCartFragment();
            }
        });
    }

    private void initViews() {
        // The toolbar is dismissed on every call, including the first call made before any data
        // has arrived.
        getToolBarManager().setTitle("").dismissToolBarView();
        if (couponTypeBean == null) {
            return;
        }
        tvName.setText(couponTypeBean.getTypeName());
        new ImageBuilder().display(iv, couponTypeBean.getCouponImg());
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The URL is read at click time, and an empty one does nothing; otherwise a
                // preview opens with a one-item list starting at index 0.
                String url = couponTypeBean.getCouponImg();
                if (!TextUtils.isEmpty(url)) {
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(url);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), strings, 0);
                }
            }
        });
        // Empty sections are hidden together with their paired views, but both loads below still
        // run.
        if (TextUtils.isEmpty(couponTypeBean.getCouponDesc())) {
            web_view_v1.setVisibility(View.GONE);
            view_web_v1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(couponTypeBean.getCouponConditions())) {
            web_view_v2.setVisibility(View.GONE);
            view_web_v2.setVisibility(View.GONE);
        }
        // The coupon description and the conditions are raw HTML strings; with a null base URL
        // there is nothing to resolve relative links against.
        web_view_v1.loadDataWithBaseURL(null, couponTypeBean.getCouponDesc(), "text/html", "utf-8", null);
        web_view_v2.loadDataWithBaseURL(null, couponTypeBean.getCouponConditions(), "text/html", "utf-8", null);

        // The image spans the full screen width at a 310:230 ratio; for example, a width of 1080
        // gives 1080*230/310 = 801 after integer division.
        int width = getResources().getDisplayMetrics().widthPixels;
        int v = width * 230 / 310;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = v;
        layoutParams.width = width;
        iv.setLayoutParams(layoutParams);

        // For type 3 with get-way 6, the sell-integral row replaces the coupon-type row; any other
        // get-way hides llPoints. For all other types, the sell-integral row shows only for
        // get-way 6, and the coupon-type row shows a discount for type 2 and a value otherwise.
        if (couponTypeBean.getCouponType() == 3) {
            // points
            if (couponTypeBean.getGetWay() == 6) {
                llSellIntegral.setVisibility(View.VISIBLE);
                llCouponType.setVisibility(View.GONE);
                // String concatenation turns the number into text for display.
                tvSellIntegral.setText("" + couponTypeBean.getSellIntegral());
            } else {
                llPoints.setVisibility(View.GONE);
            }
        } else {
            if (couponTypeBean.getGetWay() == 6) {
                llSellIntegral.setVisibility(View.VISIBLE);
                tvSellIntegral.setText("" + couponTypeBean.getSellIntegral());
            } else {
                llSellIntegral.setVisibility(View.GONE);
            }

            if (couponTypeBean.getCouponType() == 2) {
                // 折扣
                tvCouponTypeName.setText("DISCOUNT");
                // For example, a cut-off of 20 is shown as "20 %" with an empty unit.
                tvCouponType.setText(couponTypeBean.getCouponCutOff() + " %");
                tvCouponTypeUnit.setText("");
            } else {
                tvCouponTypeName.setText("VALUE");
                // The cast to int drops any fraction, so 150.75 would show as 150.
                tvCouponType.setText("" + (int) couponTypeBean.getCouponMoney());
                tvCouponTypeUnit.setText("THB");
            }
        }
    }

    private void initArgs() {
    }

    @Override
    public void showCouponExchangeViewSuccUi(ResultBean resultBean) {

    }

    @Override
    public void showCouponTypeBeanViewSuccUi(CouponTypeBean couponTypeBean) {
        // The bean is saved before the redraw because initViews reads the field, not the
        // parameter.
        this.couponTypeBean = couponTypeBean;
        initViews();
    }

    @Override
    public void showCouponExchangeChkViewSuccUi(CouponExchangeChkBean couponExchangeChkBean) {

    }

    @Override
    public void showGetCartCountUi(EcardCartCountBean ecardCartCountBean) {
        // A count of 0 or less makes the badge INVISIBLE, so it keeps its space in the layout.
        tv_market.setVisibility(ecardCartCountBean.getCou() > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_market.setText("" + ecardCartCountBean.getCou());
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean msgAsEmpty) {

    }

    /**
     * Carries only the coupon type id. Being Parcelable lets the builder itself be passed on, and
     * create turns it into an argument bundle.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlaceCouponsPackageDetailsFragment> implements android.os.Parcelable {

        private long id;

        public Builder(Context context, long id) {
            super(context);
            this.id = id;
        }

        @Override
        public EcardMarketPlaceCouponsPackageDetailsFragment create() {
            EcardMarketPlaceCouponsPackageDetailsFragment fragment = new EcardMarketPlaceCouponsPackageDetailsFragment();
            Bundle args = new Bundle();
            args.putLong(ARG_ID, id);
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
            // Only the id is written, and the Parcel constructor must read the fields back in this
            // same order.
            dest.writeLong(this.id);
        }

        protected Builder(Parcel in) {
            this.id = in.readLong();
        }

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
    }
}
