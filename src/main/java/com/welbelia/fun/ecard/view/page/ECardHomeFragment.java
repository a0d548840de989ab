/*
 * Builds an e-card home screen: two horizontal lists of coupon-type entries, a four-column grid of
 * shortcut tiles, the user's name, and handlers for sign-in, current-user and web-URL results.
 * onViewCreated creates and attaches the presenters before finding views, because setName and the
 * list callbacks use both. onResume and setMenuVisibility call setName, which asks for a list only
 * while that list is empty. Presenter results come back through the implemented view interfaces.
 * The CouponsType string decides whether a result fills the coupons list (listV2) or the
 * promotions list (list). A back press goes through a multi-hit helper that can close the app.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CouponTypeListPresenter;
import com.welbelia.fun.asp.other.presenter.CurrentUserPresenter;
import com.welbelia.fun.asp.other.presenter.GetMemberSigninPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.fun.asp.other.view.inter.CurrentUserView;
import com.welbelia.fun.asp.other.view.inter.GetMemberSigninView;
import com.welbelia.fun.ecard.adapter.ECardHomeCouponsAdapterV2;
import com.welbelia.fun.ecard.dialog.ECardRewardsDialog;
import com.welbelia.fun.ecard.dialog.ECardRewardsOKDialog;
import com.welbelia.fun.ecard.dialog.OthersDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.CouponsBean;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.bean.DataUserBean;
import com.welbelia.fun.rewards.other.model.bean.GetWebUrlBean;
import com.welbelia.fun.rewards.other.presenter.GetWebUrlPresenter;
import com.welbelia.fun.rewards.other.view.inter.GetWebUrlView;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.qrscanner.QrScanner;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The four view interfaces are the callback side of the presenters created in onViewCreated; each
 * presenter reports its results through one of the show...Ui methods below.
 */
public class ECardHomeFragment extends ECardBaseFragment implements GetMemberSigninView, CurrentUserView, CouponTypeListView, GetWebUrlView {
    /**
     * Drives rvViewPromotions from list; its click listener reads list by position.
     */
    private ECardHomeCouponsAdapterV2 adapter;
    /**
     * Drives rvViewCoupons from listV2; its click listener reads listV2 by position.
     */
    private ECardHomeCouponsAdapterV2 adapterV2;

    /**
     * Created with type "1"; its results land in listV2 and the coupons row.
     */
    private CouponTypeListPresenter couponTypeListPresenter;
    /**
     * Created with type "2"; its results land in list and the promotions row.
     */
    private CouponTypeListPresenter getPagedPromotionsPresenter;
    private GetMemberSigninPresenter signinPresenter;
    private CurrentUserPresenter currentUserPresenter;

    /**
     * Rebuilt on each sign-in result that has not reached the required day count.
     */
    private ECardRewardsDialog dialog;

    /**
     * Rebuilt on each sign-in result whose total days reach the required count.
     */
    private ECardRewardsOKDialog dialogOK;

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = ECardHomeFragment.class.getSimpleName();
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    View mEmptyTv;

    RecyclerView rvViewCoupons;//优惠券
    RecyclerView rvViewPromotions;//推广

    View ll_view_coupons;
    View ll_view_promotions;

    TextView tvCouponsList;//优惠券的

    TextView tvPromotionsList;//推广
    RecyclerView rvViewFunction;// 功能
    View InboxMsgRl;// 消息
    View mLlScanEcardFragmentDetail;

    TextView tvPoints;
    TextView tv_name;
    private ECardFunctionAdapter functionAdapter;

    /**
     * Replaced by the data list in showCouponTypeListViewSuccUi, so click positions and the
     * adapter's content stay in step.
     */
    private List<CouponTypeBean> list = new ArrayList<>();
    private List<CouponTypeBean> listV2 = new ArrayList<>();
    /**
     * Passed as the last argument of the first list requests in setName. It starts true, and the
     * shown code only ever sets it to false, so true can go out on at most one request.
     */
    boolean is = true;
    GetWebUrlPresenter getWebUrlPresenter;

    /**
     * Holds the icon and label of one shortcut tile in rvViewFunction.
     */
    static class ECardFunctionVh extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;

        /**
         * Passes false for attachToRoot because RecyclerView adds the item view to the parent
         * itself.
         */
        private static ECardFunctionVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardFunctionVh(inflater.inflate(R.layout.ecard_function_item, parent, false));
        }

        public ECardFunctionVh(View itemView) {
            super(itemView);
            iv = ((ImageView) itemView.findViewById(R.id.iv));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }

    private void initArgs() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty, so attaching does no work beyond the
        // superclass.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching. View lookups wait until onViewCreated, where getView() is no
        // longer null.
        return inflater.inflate(R.layout.ecard_fragment_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every presenter must be attached before uiAction runs. The refresh listener and setName
        // call them, and their callbacks touch the views.
        getWebUrlPresenter = new GetWebUrlPresenter();
        getWebUrlPresenter.attachView(this);
        signinPresenter = new GetMemberSigninPresenter();
        signinPresenter.attachView(this);

        // The "1" and "2" arguments pick which list the presenter fetches. The same values come
        // back as CouponsType in the success callback.
        couponTypeListPresenter = new CouponTypeListPresenter("1");
        couponTypeListPresenter.attachView(this);

        getPagedPromotionsPresenter = new CouponTypeListPresenter("2");
        getPagedPromotionsPresenter.attachView(this);

        currentUserPresenter = new CurrentUserPresenter();
        currentUserPresenter.attachView(this);

        // Runs last, once all presenters exist, because findViews reads getView() and initViews
        // wires listeners that call the presenters.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume adds, so other screens of the activity do
        // not keep it.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
        // Only the web-URL and current-user presenters are detached here.
        getWebUrlPresenter.detachView(false);
        currentUserPresenter.detachView(false);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the root view while this page is not the visible menu page. When it is shown
        // again, the name is refreshed and any empty lists are requested.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            setName();
        }
    }

    /**
     * Shows the stored English name in upper case, then requests whichever lists are still empty.
     */
    public void setName() {
        try {
            // The try/catch keeps a missing bean or name (a null dereference) from stopping the
            // list requests further down.
            ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            tv_name.setText(lowerToCapital(userBean.getFirstNameEng() + " " + userBean.getLastNameEng()));
            // With a non-empty first name, shows "FIRST LAST". Otherwise shows only the last name,
            // avoiding a leading space.
            if (!TextUtils.isEmpty(userBean.getFirstNameEng())) {
                tv_name.setText(lowerToCapital(userBean.getFirstNameEng() + " " + userBean.getLastNameEng()));
            } else {
                tv_name.setText(lowerToCapital(userBean.getLastNameEng()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
        // A stored user who has not submitted PDPA turns the flag off before any request. A null
        // bean leaves the flag as it is.
        if (userBean != null && !userBean.isSubmitPDPA()) {
            is = false;
        }
        // Clearing the flag right after this request means the promotions request below, when both
        // run in one call, always gets false.
        if (listV2.size() == 0) {
            couponTypeListPresenter.GetPagedPromotions(1, "", is);
            is = false;
        }
        // When listV2 already has data, this request gets whatever value the flag still holds.
        if (list.size() == 0) {
            getPagedPromotionsPresenter.GetPagedPromotions(1, "", is);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on while this page is resumed; cleared again in onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Refreshes the stored user record that the "Others" dialog later reads under the
        // "UserBean" key.
        currentUserPresenter.GetCurrentUserInfo();
        setName();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.srl_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_ecard_fragment);
        mFailTv = view.findViewById(R.id.failTv_ecard_fragment);
        mEmptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        rvViewCoupons = view.findViewById(R.id.rv_view_coupons);
        rvViewPromotions = view.findViewById(R.id.rv_view_promotions);
        tvCouponsList = view.findViewById(R.id.tv_coupons_list);
        tvPromotionsList = view.findViewById(R.id.tv_promotions_list);
        rvViewFunction = view.findViewById(R.id.rv_view_function);
        InboxMsgRl = view.findViewById(R.id.InboxMsgRl_merchantsign_title_bar);
        mLlScanEcardFragmentDetail = view.findViewById(R.id.ll_scan_ecard_fragment);
        tvPoints = view.findViewById(R.id.tv_points);
        tv_name = view.findViewById(R.id.tv_name);
        ll_view_coupons = view.findViewById(R.id.ll_view_coupons);
        ll_view_promotions = view.findViewById(R.id.ll_view_promotions);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        initQrCodeView();
        // Each RecyclerView needs its own LayoutManager, so the coupons and promotions rows each
        // get a separate horizontal one.
        LinearLayoutManager reviewLayoutManager = new LinearLayoutManager(getContext());
        reviewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvViewCoupons.setLayoutManager(reviewLayoutManager);
        // The adapter starts with the empty listV2. showCouponTypeListViewSuccUi later passes the
        // new list through setList.
        adapterV2 = new ECardHomeCouponsAdapterV2(getActivity(), listV2);
        rvViewCoupons.setAdapter(adapterV2);
        rvViewCoupons.setFocusable(false);//防止默认获取焦点
        // Turning off nested scrolling lets the horizontal row sit inside the swipe-refresh
        // container without taking over vertical scrolling.
        rvViewCoupons.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new ECardHomeCouponsAdapterV2(getActivity(), list);
        rvViewPromotions.setLayoutManager(layoutManager);
        rvViewPromotions.setAdapter(adapter);
        rvViewPromotions.setFocusable(false);//防止默认获取焦点
        rvViewPromotions.setNestedScrollingEnabled(false);
        // Tile order matters: the adapter's click switch maps positions 0 to 7 to these entries.
        // Reordering here means changing that switch too.
        functionList.add(new CouponsBean("My Card", R.drawable.home_card, ""));
        functionList.add(new CouponsBean("Marketplace", R.drawable.home_market_place, ""));
        functionList.add(new CouponsBean("Rewards", R.drawable.home_rewards, ""));
        functionList.add(new CouponsBean("Points", R.drawable.home_points, ""));
        functionList.add(new CouponsBean("Booking", R.drawable.home_booking, ""));
        functionList.add(new CouponsBean("E-Wallet", R.drawable.home_e_wallet, ""));
        functionList.add(new CouponsBean("Activities", R.drawable.home_activitys, ""));
        functionList.add(new CouponsBean("Others", R.drawable.home_other, ""));
        functionAdapter = new ECardFunctionAdapter();
        // Four columns, so the eight tiles added above form two rows.
        rvViewFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvViewFunction.setAdapter(functionAdapter);

        // A pull-to-refresh re-requests both lists with the two-argument call, without the PDPA
        // flag. The spinner stops in the success and boolean fail callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                couponTypeListPresenter.GetPagedPromotions(1, "");
                getPagedPromotionsPresenter.GetPagedPromotions(1, "");
            }
        });
    }

    /**
     * 将所有小写字母 a-z 转为大写
     */
    private String lowerToCapital(String str) {
        // For each character in the range 97–122 (a–z), every occurrence in the string is replaced
        // with its upper-case form. For example, "ann lee" becomes "ANN LEE". Other characters are
        // left as they are, and a null str throws.
        String result1 = str;
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            // The bounds exclude 96 and 123, so only the ASCII codes 97 through 122 match.
            if (ch[i] > 96 && ch[i] < 123) {
                String upperCase = String.valueOf(ch[i]).toUpperCase();
                // replace changes every copy of the letter at once, so later repeats of the same
                // letter are already upper case and no longer match.
                String replace = result1.replace(String.valueOf(ch[i]), upperCase);
                result1 = replace;
            }
        }
        return result1;
    }


    private void initQrCodeView() {

    }

    /**
     * Filled in initViews; the function adapter reads it for both the item count and the tile
     * contents.
     */
    private List<CouponsBean> functionList = new ArrayList<>();


    /**
     * 设置UI交互监听
     */
    private void setOnInteractListener() {

        // Promotions row clicks open the details page for the entry at that position in list.
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                getContainerView().goEcardMarketPlaceCouponsDetailsFragmentPage(list.get(position));
            }
        });
        adapterV2.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                getContainerView().goEcardMarketPlaceCouponsDetailsFragmentPage(listV2.get(position));
            }
        });
        // throttleFirst lets the first tap through and ignores further taps for one second, which
        // prevents opening the same page twice.
        RxView.clicks(tvCouponsList)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        getContainerView().goEcardMarketPlaceFragment(0);
                    }
                });

        // Opens the market place on index 1. The coupons link above uses index 0.
        RxView.clicks(tvPromotionsList)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        getContainerView().goEcardMarketPlaceFragment(1);
                    }
                });

        // Tapping the points text opens the points page, the same target as grid tile 3.
        RxView.clicks(tvPoints)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        getContainerView().goEcardMyPointsFragment();
                    }
                });
        // Opens the notifications page from the inbox area of the title bar.
        RxView.clicks(InboxMsgRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        getContainerView().goEcardNotificationsFragment();
                    }
                });

        // Scanning starts with true as the second argument. Both the scan result and any error are
        // received but not acted on.
        RxView.clicks(mLlScanEcardFragmentDetail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        QrScanner.start(getActivity(), true)
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }
                });
    }


    @Override
    public void showGetMemberSigninSuccUi(final MemberSigninBean resultBean) {

        // Status 0 opens a "REWARDS" coming-soon page. Status 1 shows one of two dialogs. Any
        // other status opens the rewards page with the whole result.
        if (resultBean.getStatus() == 0) {

            getContainerView().goEcardComingSoonFragment("REWARDS");

        } else if (resultBean.getStatus() == 1) {
//            签到领取
            if (resultBean.getSignInTotalDay() >= resultBean.getSignInDayNum()) {
                // Reached when signInTotalDay is at least signInDayNum, for example 7 of 7. A tap
                // in the dialog then opens points for gift type 1, or switches to tab 1 otherwise.
                dialogOK = new ECardRewardsOKDialog(getActivity(), resultBean);
                dialogOK.setOnClick(new ECardRewardsOKDialog.OnClick() {
                    @Override
                    public void OnClick() {
                        if (resultBean.getGiftType() == 1) {
                            getContainerView().goEcardMyPointsFragment();
                        } else {
                            getContainerView().setTab(1);
                        }
                    }
                });
                dialogOK.show();
            } else {
                // Below the required days, for example 3 of 7, the plain rewards dialog is shown
                // with a click handler that does nothing.
                dialog = new ECardRewardsDialog(getActivity(), resultBean);
                dialog.setOnClick(new ECardRewardsDialog.OnClick() {
                    @Override
                    public void OnClick() {

                    }
                });
                dialog.show();
            }
        } else {
            getContainerView().goEcardRewardsFragment(resultBean);

        }
    }

    @Override
    public void showSigninFailUi() {
        // The message is a fixed English string, not a string resource.
        Toast.Short(getActivity(), "Check in failed");
    }

    @Override
    public void showCouponTypeListViewSuccUi(List<CouponTypeBean> data, int TotalRecord, String CouponsType) {
        // Stops the pull-to-refresh spinner whichever list arrived.
        mSwipeRefreshLayout.setRefreshing(false);
        // "1" fills the coupons row (listV2). Any other value, including null, fills the
        // promotions row (list).
        if ("1".equals(CouponsType)) {//优惠劵
            // The field takes the callback's list itself, so later click lookups use the same data
            // the adapter shows.
            listV2 = data;
            adapterV2.setList(listV2);
            adapterV2.notifyDataSetChanged();
            // An empty result hides the whole coupons section instead of showing an empty row.
            if (listV2.size() > 0) {
                ll_view_coupons.setVisibility(View.VISIBLE);
            } else {
                ll_view_coupons.setVisibility(View.GONE);
            }
        } else {
            // Same steps as above for the promotions row. Its section is hidden when the data is
            // empty.
            list = data;
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                ll_view_promotions.setVisibility(View.VISIBLE);
            } else {
                ll_view_promotions.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEditUserInfoVJViewSuccUi(ResultBean resultBean) {

    }

    @Override
    public void showGetCurrentUserInfoViewSuccUi(String resultBean) {
        // Parses the raw JSON into DataUserBean and stores it under "UserBean". Tile 7's dialog
        // reads it back to decide eligibility.
        MMKVHelper.setObj8Key4GlobalSettings("UserBean", new Gson().fromJson(resultBean, DataUserBean.class));
    }

    @Override
    public void showGetPagedPromotionsFailUi() {

    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean b) {
        // Only stops the spinner; the lists keep their previous contents.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Inner (non-static) class, so it can use functionList, getActivity and the container view of
     * the fragment.
     */
    public class ECardFunctionAdapter extends RecyclerView.Adapter<ECardFunctionVh> {
        /**
         * Created on the first tap of tile 7 and reused for later taps.
         */
        private OthersDialog mOthersDialog;


        @Override
        public ECardFunctionVh onCreateViewHolder(ViewGroup parent, int viewType) {

            return ECardFunctionVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardFunctionVh holder, final int position) {

            // Icon and label come from the CouponsBean at the same position in functionList.
            holder.iv.setImageResource(functionList.get(position).getSrc());
            holder.tvName.setText(functionList.get(position).getName());

            // A throttled click stream is subscribed on each bind, with the bound position
            // captured as a final value.
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            // Positions follow the order of functionList in initViews: 0 My Card,
                            // 1 Marketplace, 2 Rewards, 3 Points, 4 Booking, 5 E-Wallet, 6
                            // Activities, 7 Others.
                            switch (position) {
                                case 0:
                                    //我的card
                                    getContainerView().goEcardMyCardFragmentPage();
                                    break;
                                case 1:
                                    //市场
                                    getContainerView().goEcardMarketPlaceFragment(0);

                                    break;
                                case 2:
                                    //奖励
                                    getContainerView().goEcardRewardsFragmentV2();
                                    break;
                                case 3:
                                    //积分
                                    getContainerView().goEcardMyPointsFragment();

                                    break;
                                case 4:
                                    //预定
                                    getContainerView().goEcardBookingManagementFragment();

                                    break;
                                case 5:
                                    //ewallet
                                    getContainerView().goEcardComingSoonFragment("E-WALLET");

                                    break;
                                case 6:
                                    // Asks for a web URL with a fixed key. Navigation happens only
                                    // when showGetWebUrlSuccUi receives the result.
                                    getWebUrlPresenter.GetWebUrl("20211022");

                                    break;
                                case 7:
                                    // Lazy creation keeps one dialog per adapter instead of one
                                    // per tap.
                                    if (mOthersDialog == null) {
                                        mOthersDialog = new OthersDialog(getActivity());
                                    }
                                    mOthersDialog.show(new OthersDialog.onClick() {
                                        @Override
                                        public void onClick(OthersDialog.OnClickType type) {
                                            // Read at tap time, so it reflects the latest record
                                            // saved by showGetCurrentUserInfoViewSuccUi. It is
                                            // null if none has been stored.
                                            DataUserBean userBean = MMKVHelper.getObj8Key4GlobalSettings("UserBean", DataUserBean.class);
                                            switch (type) {
                                                // Only a stored user with the report-repair flag
                                                // reaches the coming-soon page. The break inside the
                                                // if then leaves the switch and skips the
                                                // not-eligible message.
                                                case REPORT_REPAIR:
                                                    if (userBean != null) {
                                                        if (userBean.isIsHasReportRepair()) {
                                                            getContainerView().goEcardComingSoonFragment("REPORT REPAIR");
                                                            mOthersDialog.dismiss();
                                                            break;
                                                        }
                                                    }
                                                    // Reached when the user is null or lacks the flag.
                                                    // The message is shown and the Others dialog stays
                                                    // open.
                                                    showDialog(getResourceString(R.string.visitor_not_eligible));
                                                    break;
                                                // Same check as above, using the visitor-invitation
                                                // flag and opening visitor registration.
                                                case VISITOR_REGISTER:
                                                    if (userBean != null) {
                                                        if (userBean.isIsHasVisitorInvitation()) {
                                                            getContainerView().goVisitorRegistrationFragment();
                                                            mOthersDialog.dismiss();
                                                            break;
                                                        }
                                                    }
                                                    showDialog(getResourceString(R.string.visitor_not_eligible));
                                                    break;
                                            }
                                        }
                                    });

                                    break;
                            }
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // Follows the size of functionList, which initViews fills.
            return functionList.size();
        }
    }


    @Override
    public void showGetWebUrlSuccUi(GetWebUrlBean resultBean) {
        // Opens the returned URL in the web view page. A failure does nothing.
        getContainerView().goWebViewPageActUrl(resultBean.getWebUrl());
    }

    @Override
    public void showGetWebUrlFailUi() {

    }


    @Override
    public boolean onBackPressed() {
        // Returns true in every case, after passing the press to callHit.
        callHit();
        return true;
    }

    private MutiHitHelper mMutiHitHelper;

    /**
     * Builds the helper on the first back press and registers one hit per press.
     */
    void callHit() {
        // The helper and its listener are created once and kept in the field, so hits from
        // successive presses add up.
        if (mMutiHitHelper == null) {
            // onHitDoing shows a "click again" toast, and onMaxHit closes the app through the
            // container.
            MutiHitHelper.OnMutiHitListener _OnMutiHitListener = new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onMaxHit() {
                    getContainerView().closeApp();
                }

                @Override
                public void onHitDoing(int hitCount) {
                    Toast.Short(getActivity(), R.string.util_toast_TipsClickAgain);
                }
            };
            mMutiHitHelper = new MutiHitHelper(_OnMutiHitListener);
            // The helper is set up with a maximum of 1 hit and a per-hit time of 500. Its own
            // counting decides when onMaxHit fires.
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500);
        }
        mMutiHitHelper.Hit();
    }

    public static class Builder
            extends ECardBaseFragmentBuilder<ECardHomeFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public ECardHomeFragment create() {
            ECardHomeFragment fragment = new ECardHomeFragment();
            // Sets an empty Bundle so that getArguments() is non-null even though the page takes
            // no arguments.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            // Uses the class's simple name, so every builder of this page reports the same tag.
            return PAGE_TAG;
        }

        /////////////////////////////////////////Parcelable///////////////////////////////////////////////


        @Override
        public int describeContents() {
            // 0 because the builder writes no file descriptors.
            return 0;
        }

        /**
         * Writes nothing, and the Parcel constructor reads nothing, so the builder carries no
         * fields across parceling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Required by Parcelable; it rebuilds builders through the Parcel constructor and
         * allocates typed arrays for them.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }




}
