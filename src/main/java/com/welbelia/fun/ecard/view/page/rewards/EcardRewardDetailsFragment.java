/*
 * Shows the details of one coupon type and lets the user redeem it for points. The Builder stores
 * the coupon type id in the fragment arguments. onViewCreated reads that id, attaches two
 * presenters, binds the views and requests the coupon detail. When showCouponTypeBeanViewSuccUi
 * stores the result in couponTypeBean, initViews fills the image, name, points, dates and HTML
 * sections. Redemption takes two dialogs: the points callback opens a confirm dialog, and the
 * confirm callback opens a second dialog that routes to the user's rewards and finishes the host
 * activity.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponExchangeChkBean;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CouponExchangePresenter;
import com.welbelia.fun.asp.other.view.inter.CouponExchangeView;
import com.welbelia.fun.ecard.dialog.rewards.ECardGetThisRewardDialog;
import com.welbelia.fun.ecard.dialog.rewards.ECardGetThisRewardV2Dialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.fun.rewards.other.presenter.GetCouponForPointsPresenter;
import com.welbelia.fun.rewards.other.view.inter.GetCouponForPointsView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * The fragment is the view for both presenters, which report their results through the show…SuccUi
 * callbacks below.
 */
public class EcardRewardDetailsFragment extends ECardBaseFragment implements CouponExchangeView, GetCouponForPointsView {

    public final static String PAGE_TAG = EcardRewardDetailsFragment.class.getSimpleName();
    /**
     * Despite its name, this key holds the coupon type id as a long, not a bean.
     */
    public static final String ARG_BEAN = "ARG_Bean";
    private CouponExchangePresenter presenter;
    private GetCouponForPointsPresenter mGetCouponForPointsPresenter;
    private long CouponTypeId;
    /**
     * Null until the detail callback arrives, so the click handlers check it before use.
     */
    private CouponTypeBean couponTypeBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * The root view follows menu visibility, GONE when false. The null check covers calls that
     * arrive before onCreateView or after the view is destroyed.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        View view = getView();
        if (view != null) {
            view.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_reward_details_fragment, container, false);
    }

    /**
     * The presenters are created before uiAction so the click handlers it installs can use them.
     * The detail request comes last, and its callback renders the data.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CouponTypeId = getArguments().getLong(ARG_BEAN);
        presenter = new CouponExchangePresenter();
        presenter.attachView(this);
        mGetCouponForPointsPresenter = new GetCouponForPointsPresenter();
        mGetCouponForPointsPresenter.attachView(this);
        uiAction();
        presenter.CouponTypeDetail(CouponTypeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the keep-screen-on flag that onResume adds. Without it, the flag would stay
        // on the shared activity window after the fragment's view is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != presenter) {
            // Both presenters are detached here so neither stays attached to this fragment.
            presenter.detachView(false);
        }
        if (null != mGetCouponForPointsPresenter) {
            mGetCouponForPointsPresenter.detachView(false);
        }
        // Unbinding here ends any ButterKnife binding held for this fragment's destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume so the display stays on while this page is showing.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    public void showCouponTypeBeanViewSuccUi(CouponTypeBean bean) {
        // The bean is stored before initViews, because initViews reads only the field.
        this.couponTypeBean = bean;
        initViews();
    }

    @Override
    public void showCouponExchangeViewSuccUi(ResultBean bean) {

    }

    @Override
    public void showCouponExchangeChkViewSuccUi(CouponExchangeChkBean bean) {

    }

    /**
     * The dialog shows the sell-points string. Any click on it, whatever num is, sends the confirm
     * request for the same coupon type id.
     */
    public void showGetCouponForPointsSuccUi() {

        ECardGetThisRewardDialog dialog = new ECardGetThisRewardDialog(getActivity(), couponTypeBean.getSellIntegralStr());
        dialog.OnClickItem(new OnClickItemListener() {
            @Override
            public void OnClickItem(int num) {
                mGetCouponForPointsPresenter.GetCouponForPointsConfirm(couponTypeBean.getCouponTypeId());
            }
        });
        dialog.show();
    }

    public void showGetCouponForPointsConfirmSuccUi(RewardResultBean result) {
        ECardGetThisRewardV2Dialog redeemDialog = new ECardGetThisRewardV2Dialog(getActivity());
        redeemDialog.OnClickItem(new OnClickItemListener() {
            @Override
            public void OnClickItem(int num) {

                // Choice 1 opens this coupon's detail in the user's rewards. Any other value opens
                // the rewards list with a notice. Both paths finish the host activity afterwards.
                if (num == 1) {
                    getContainerView().goEcardMyRewardDetailsFragment(couponTypeBean.getCouponTypeId(), false);
                    getActivity().finish();
                } else {
                    getContainerView().goEcardMyRewardsListFragment();
                    showInfo("THIS COUPON HAS BEEN ADD TO MY REWARD");
                    getActivity().finish();
                }
            }
        });
        redeemDialog.show();
    }

    public void showGetPagedPromotionsFailUi(boolean isLoadMore) {

    }

    View iv_return;
    ImageView iv;
    TextView tvPoints;
    TextView tvName;
    TextView tvTime;
    TextView tv_time_str;
    WebView web_view_v1;
    WebView web_view_v2;
    View view_web_v1;
    View view_web_v2;
    TextView tvReward;

    void dataAction() {

        initArgs();
    }

    void uiAction() {

        findViews(getView());
        initUI();
    }

    /**
     * Each cast must match the widget type declared for that id in ecard_reward_details_fragment,
     * or a ClassCastException is thrown here.
     */
    private void findViews(View rootView) {
        iv_return = rootView.findViewById(R.id.iv_return);
        iv = (ImageView) rootView.findViewById(R.id.iv);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tv_time_str = (TextView) rootView.findViewById(R.id.tv_time_str);
        tvPoints = (TextView) rootView.findViewById(R.id.tv_points);

        web_view_v1 = (WebView) rootView.findViewById(R.id.web_view_v1);
        web_view_v2 = (WebView) rootView.findViewById(R.id.web_view_v2);
        view_web_v1 = rootView.findViewById(R.id.view_web_v1);
        view_web_v2 = rootView.findViewById(R.id.view_web_v2);
        tvReward = (TextView) rootView.findViewById(R.id.tv_reward);
    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        // Back closes the whole host activity, not just this fragment.
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The debounced listener filters repeated taps. The preview gets a one-item list with
        // start index 0, and nothing opens when no bean or image URL exists yet.
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (couponTypeBean != null) {
                    String url = couponTypeBean.getCouponImg();
                    if (!TextUtils.isEmpty(url)) {
                        ArrayList<String> img = new ArrayList<>();
                        img.add(url);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), img, 0);
                    }
                }
            }
        });

        tvReward.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                if (couponTypeBean != null) {
                    // This starts the redemption flow, and the confirm dialog appears in
                    // showGetCouponForPointsSuccUi.
                    mGetCouponForPointsPresenter.GetCouponForPointsd(couponTypeBean.getCouponTypeId());
                }
            }
        });
    }

    /**
     * This runs twice: first from initUI before the data arrives, where the bean is null and only
     * the toolbar is set up, and again from the detail callback.
     */
    private void initViews() {

        getToolBarManager().setTitle("REWARDS DETAILS").dismissToolBarView();

        if (couponTypeBean == null) {
            return;
        }

        new ImageBuilder().display(iv, couponTypeBean.getCouponImg());


        // Image fills the screen width with a 310:230 aspect ratio
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // This uses integer arithmetic, so the result is truncated: a width of 1080 gives 1080 *
        // 230 / 310 = 801.29, which becomes 801 pixels.
        int height = (int) (width * 230 / 310);
        // New RelativeLayout params replace the view's existing ones, so this assumes iv sits in a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = height;
        layoutParams.width = width;
        iv.setLayoutParams(layoutParams);

        tvName.setText(couponTypeBean.getTypeName());
        // getSellIntegral is shown with a " Points" suffix, while the redeem dialog uses
        // getSellIntegralStr.
        tvPoints.setText(couponTypeBean.getSellIntegral() + " Points");

        // If either date is empty, both time views become INVISIBLE. They keep their space, and
        // the text below is still set.
        if (TextUtils.isEmpty(couponTypeBean.getStartTime()) || TextUtils.isEmpty(couponTypeBean.getEndTime())) {
            tvTime.setVisibility(View.INVISIBLE);
            tv_time_str.setVisibility(View.INVISIBLE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tv_time_str.setVisibility(View.VISIBLE);
        }
        // Both ends are formatted with the same "dd MMM yy" pattern and joined by " - ".
        tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getStartTime(), "dd MMM yy") + " - " +
                Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getEndTime(), "dd MMM yy"));


        // An empty description hides its WebView and the paired view_web_v1. The content below is
        // loaded regardless.
        if (TextUtils.isEmpty(couponTypeBean.getCouponDesc())) {

            web_view_v1.setVisibility(View.GONE);
            view_web_v1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(couponTypeBean.getCouponConditions())) {

            web_view_v2.setVisibility(View.GONE);
            view_web_v2.setVisibility(View.GONE);
        }

        // A null base URL loads the HTML string as a text/html UTF-8 document with no origin, so
        // relative links in it have no base to resolve against.
        web_view_v1.loadDataWithBaseURL(null, couponTypeBean.getCouponDesc(), "text/html", "utf-8", null);
        web_view_v2.loadDataWithBaseURL(null, couponTypeBean.getCouponConditions(), "text/html", "utf-8", null);
    }

    private void initArgs() {

    }

    /**
     * The Builder carries only the coupon type id. It is Parcelable so it can be passed as parcel
     * data and rebuilt later, and create() puts the id into a fresh fragment's arguments.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardRewardDetailsFragment> implements Parcelable {

        private long CouponTypeId;

        public Builder(Context context, long CouponTypeId) {
            super(context);
            this.CouponTypeId = CouponTypeId;
        }

        @Override
        public EcardRewardDetailsFragment create() {

            EcardRewardDetailsFragment fragment = new EcardRewardDetailsFragment();

            Bundle args = new Bundle();
            args.putLong(ARG_BEAN, CouponTypeId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Only CouponTypeId is written. The Parcel constructor reads back that single long, so the
         * two must stay in the same order if fields are added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.CouponTypeId);
        }

        protected Builder(Parcel in) {
            this.CouponTypeId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR rebuilds Builders through the protected Parcel constructor.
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
