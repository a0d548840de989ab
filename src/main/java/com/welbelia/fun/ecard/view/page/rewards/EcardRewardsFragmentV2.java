/*
 * Builds the rewards home screen: an auto-scrolling banner pager with a position strip, a label
 * strip, two horizontal coupon lists ("Special Rewards" and "What's New"), the user's name and a
 * points total. onViewCreated creates five presenters, attaches this fragment as their view, binds
 * the views and adapters, and starts the banner timer. onResume then requests each list that is
 * still empty, and always requests the points. Presenter callbacks store the returned lists in
 * fields and pass them to the adapters, and the click listeners index those same fields by adapter
 * position. Navigation goes through getContainerView(), and the nested Builder creates the
 * fragment for that container.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.fun.ecard.presenter.ECardGetMyPointsPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardGetMyPointsView;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsCouponHomeAdapter;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsManyPictureAdapter;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsProvinceAdapter;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsTypeLabelHomeAdapter;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeBannerBean;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.fun.rewards.other.presenter.CouponTypeListByRewardHomePresenter;
import com.welbelia.fun.rewards.other.presenter.GetCouponTypeBannerPresenter;
import com.welbelia.fun.rewards.other.presenter.GetCouponTypeLabelPresenter;
import com.welbelia.fun.rewards.other.view.inter.CouponTypeListByRewardHomeView;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeBannerView;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeLabelView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 折扣优惠券首页
 */
public class EcardRewardsFragmentV2 extends ECardBaseFragment implements GetCouponTypeBannerView, CouponTypeListByRewardHomeView, GetCouponTypeLabelView, ECardGetMyPointsView {
    /**
     * Evaluates to the class's simple name, "EcardRewardsFragmentV2", and is returned by
     * Builder.getPageTag().
     */
    public final static String PAGE_TAG = EcardRewardsFragmentV2.class.getSimpleName();


    /**
     * Created and attached in onViewCreated, so they are null until then; onResume and the refresh
     * listener call them without null checks, which relies on onViewCreated running before
     * onResume.
     */
    GetCouponTypeBannerPresenter mPresenteTypeBanner;
    /**
     * Both list presenters share one callback interface: showCouponTypeListByRewardSuccUi and
     * showCouponTypeListByRewardFailUi send type 3 to the What's New section and any other type to
     * Special Rewards, and this presenter is the one configured with 3.
     */
    CouponTypeListByRewardHomePresenter mPresenterWhatsNew;
    CouponTypeListByRewardHomePresenter mPresenterSpecialRewards;
    GetCouponTypeLabelPresenter mPresenteTypeLabel;
    ECardGetMyPointsPresenter eCardGetMyPointsPresenter;

    /**
     * These start as empty lists, so the first onResume requests all four. Each success callback
     * replaces the field with the list it receives, and click handlers read these fields by
     * position, so an adapter and its field must hold the same list.
     */
    private List<CouponTypeBannerBean> listBanner = new ArrayList<>();
    private List<CouponTypeLabelBean> listLabelHome = new ArrayList<>();
    private List<CouponTypeBean> list_whats_new = new ArrayList<>();
    private List<CouponTypeBean> list_special_rewards = new ArrayList<>();

    View iv_return,ll_my_reward;
    ViewPager vpView;
    TextView tv_name,tv_type_label,tv_special_rewards,tv_whats_new,tv_points,tv_my_membership_details;
    EditText  et_search;
    RecyclerView rv_type_label, rv_special_rewards,rv_whats_new;
    LinearLayout ll_type_label, ll_special_rewards,ll_whats_new;

    /**
     * Holds the banner auto-scroll timer. getCountDownTimer unsubscribes it before creating a new
     * one, so that method keeps at most one timer running, and onDestroyView unsubscribes it.
     */
    Subscription disposable;
    private Subscription mSubscription;
    RecyclerView gvView;

    private RewardsProvinceAdapter provinceAdapter;
    private RewardsManyPictureAdapter ManyPictureadapter;
    private RewardsTypeLabelHomeAdapter LabelHomeAdapter;
     private RewardsCouponHomeAdapter adapter_whats_new;
     private RewardsCouponHomeAdapter adapter_special_rewards;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private  boolean is=true;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Called with false, this hides the root view (GONE) and with true shows it again; the null
     * check covers calls made before the view is created or after it is destroyed.
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        final View view = getView();
        if (view != null) {
            view.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_rewards_fragment_v2, container, false);
    }

    /**
     * The order matters: the presenters must exist before onResume uses them, and uiAction reads
     * getView(), which is available only once onCreateView has returned the inflated layout.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // One presenter class serves two sections. Each instance is configured with its own number
        // and then reports results with a type that the shared callback uses to pick the section.
        mPresenterSpecialRewards = new CouponTypeListByRewardHomePresenter();
        mPresenterSpecialRewards.setSortAndFiflter(2);
        mPresenterSpecialRewards.attachView(this);
        mPresenterWhatsNew = new CouponTypeListByRewardHomePresenter();
        mPresenterWhatsNew.setSortAndFiflter(3);
        mPresenterWhatsNew.attachView(this);
        mPresenteTypeLabel = new GetCouponTypeLabelPresenter();
        mPresenteTypeLabel.attachView(this);
        mPresenteTypeBanner = new GetCouponTypeBannerPresenter();
        mPresenteTypeBanner.attachView(this);
        eCardGetMyPointsPresenter = new ECardGetMyPointsPresenter();
        eCardGetMyPointsPresenter.attachView(this);

        uiAction();
        // Starts the banner timer even before any banners arrive; while listBanner is empty each
        // tick does nothing.
        getCountDownTimer();

    }
    /**
     * Undoes what the view lifecycle set up: it clears the keep-screen-on flag added in onResume
     * and stops both subscriptions, so no tick reaches a ViewPager that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (disposable != null) {
            disposable.unsubscribe();
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);

    }

    /**
     * Fetches only sections whose list is null or empty, so returning to this page does not reload
     * data it already has; the points and the displayed name are refreshed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen awake while this page is in use; onDestroyView clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (list_special_rewards == null || list_special_rewards.size()== 0) {
            mPresenterSpecialRewards.CouponTypeListByReward();
        }
        if (list_whats_new == null || list_whats_new.size() == 0) {
            mPresenterWhatsNew.CouponTypeListByReward();
        }
        if (listBanner == null || listBanner.size() == 0) {
            mPresenteTypeBanner.GetCouponTypeBannerd();
        }
        if (listLabelHome == null || listLabelHome.size() == 0) {
            mPresenteTypeLabel.GetCouponTypeLabeld();
        }
        eCardGetMyPointsPresenter.GetMyPoints(false);
        setName();
    }



    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0到1,调整亮度暗到全亮
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * getView() here returns the layout inflated in onCreateView; findViews must run before initUI
     * because initUI configures the fields it fills.
     */
    void uiAction() {

        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        ll_my_reward = view.findViewById(R.id.ll_my_reward);
        vpView = (ViewPager) view.findViewById(R.id.vp_view);
        gvView = (RecyclerView) view.findViewById(R.id.gv_layout);
        rv_type_label = (RecyclerView) view.findViewById(R.id.rv_type_label);
        ll_type_label = (LinearLayout) view.findViewById(R.id.ll_type_label);
        tv_type_label = (TextView) view.findViewById(R.id.tv_type_label);
        rv_special_rewards = (RecyclerView) view.findViewById(R.id.rv_special_rewards);
        ll_special_rewards = (LinearLayout) view.findViewById(R.id.ll_special_rewards);
        tv_special_rewards = (TextView) view.findViewById(R.id.tv_special_rewards);
        rv_whats_new = (RecyclerView) view.findViewById(R.id.rv_whats_new);
        ll_whats_new = (LinearLayout) view.findViewById(R.id.ll_whats_new);
        tv_whats_new = (TextView) view.findViewById(R.id.tv_whats_new);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_points = (TextView) view.findViewById(R.id.tv_points);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_my_membership_details = (TextView) view.findViewById(R.id.tv_my_membership_details);
        mSwipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.srl_list);

    }

    /**
     * initViews must run first because it creates the adapters that setOnInteractListener
     * registers click listeners on; with the order swapped those adapter fields would still be
     * null.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
     }

    /**
     * Reads the stored user bean from MMKV. A blank first name shows only the last name, so first
     * "" and last "Chan" shows "Chan"; otherwise the two names go on separate lines. Any
     * exception, including a null bean, is printed and leaves the previous text in place.
     */
    public void setName() {

        try {
            ECardQrCodeBean.UserInfoBean bean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            tv_name.setText(bean.getFirstNameEng() + "\n" + bean.getLastNameEng());
            if (!TextUtils.isEmpty(bean.getFirstNameEng())) {
                tv_name.setText(bean.getFirstNameEng() + "\n" + bean.getLastNameEng());
            } else {
                tv_name.setText(bean.getLastNameEng());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void setOnInteractListener() {
        // Pull-to-refresh reloads all four lists regardless of their contents but does not reload
        // the points. The spinner is stopped only by the two coupon-list callbacks, on success or
        // failure; the banner and label callbacks leave it alone.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mPresenterSpecialRewards.CouponTypeListByReward();
                mPresenterWhatsNew.CouponTypeListByReward();
                mPresenteTypeBanner.GetCouponTypeBannerd();
                mPresenteTypeLabel.GetCouponTypeLabeld();
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ll_my_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardMyRewardsListFragment();
            }
        });
        tv_type_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardMyRewardsFragment();
            }
        });
        tv_my_membership_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardMyPointsFragment();
            }
        });
        // Both branches open the hotel list with the tapped label's id and name; a label id of 0
        // passes 0 as the last argument and any other id passes 1.
        LabelHomeAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                //0 all in 全部

                if (listLabelHome.get(pos).getLabelId() == 0) {
                    getContainerView().goEcardHotelFragment(listLabelHome.get(pos).getLabelId(), listLabelHome.get(pos).getLabelName(), 1, 0);
                } else {
                    getContainerView().goEcardHotelFragment(listLabelHome.get(pos).getLabelId(), listLabelHome.get(pos).getLabelName(), 1, 1);
                }
            }
        });

        tv_special_rewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Special Rewards and What's New use the same hotel-list page, with id 0 and a
                // fixed title; they differ only in the third argument, 2 or 3.
                getContainerView().goEcardHotelFragment(0, "SPECIAL REWARDS", 2, 2);
            }
        });
        tv_whats_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardHotelFragment(0, "WHAT’S NEW", 3, 2);
            }
        });
        // Only page selection is handled: the selected banner index is passed to provinceAdapter
        // so the strip below the pager can reflect the current page.
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                provinceAdapter.setItem_position(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Chooses the action by the banner's link type. Type 1 opens the hotel list with the
        // banner's link id and title, and both link-id branches make the same call. Type 2 opens
        // the reward details for the link id. Any other type previews the banner image as a
        // one-item list starting at index 0, and only when the URL is non-empty.
        ManyPictureadapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                if(listBanner.get(pos).getLinkType()==1) {
                    if (listBanner.get(pos).getLinkId() == 0) {


                        getContainerView().goEcardHotelFragment(listBanner.get(pos).getLinkId(), listBanner.get(pos).getLinkTitle(), 1l, 2);
                    } else {
                        getContainerView().goEcardHotelFragment(listBanner.get(pos).getLinkId(), listBanner.get(pos).getLinkTitle(), 1l, 2);
                    }
                }else if(listBanner.get(pos).getLinkType()==2){
                    getContainerView().goEcardRewardDetailsFragment(listBanner.get(pos).getLinkId());

                }else {
                    String img=listBanner.get(pos).getImageUrl();
                    if(!TextUtils.isEmpty(img)){
                        ArrayList<String> imgList=new ArrayList<>();
                        imgList.add(img);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),imgList,0);
                    }
                }

            }
        });
        // Positions come from the adapter, which was given list_whats_new, so the index is valid
        // only while the field and the adapter still share that list.
        adapter_whats_new.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                //优惠券详情

                getContainerView().goEcardRewardDetailsFragment(list_whats_new.get(pos).getCouponTypeId());
            }
        });
        adapter_special_rewards.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                //优惠券详情
                getContainerView().goEcardRewardDetailsFragment(list_special_rewards.get(pos).getCouponTypeId());
            }
        });
        // Uses a debounced listener so that quick repeated taps on the search box do not open the
        // search page more than once; the box acts as a button into the search page.
        et_search.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().goEcardSearchRewardFragment();
            }
        });
    }

    /**
     * Hides the base toolbar and then wires each RecyclerView with its own horizontal
     * LinearLayoutManager, since one layout manager cannot be shared by several RecyclerViews.
     * Focus and nested scrolling are turned off on each list.
     */
    private void initViews() {
        getToolBarManager().dismissToolBarView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvView.setFocusable(false);
        gvView.setNestedScrollingEnabled(false);
        gvView.setLayoutManager(linearLayoutManager);
        provinceAdapter = new RewardsProvinceAdapter(getActivity());
        gvView.setAdapter(provinceAdapter);

        //设置宽高比例

        int spacePx = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = spacePx * 280/750;
        // The cast requires the ViewPager's parent in the layout to be a FrameLayout, or this line
        // throws ClassCastException.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) vpView.getLayoutParams();
        linearParams.height = height;
        vpView.setLayoutParams(linearParams);
        ManyPictureadapter = new RewardsManyPictureAdapter(getActivity());
        vpView.setAdapter(ManyPictureadapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type_label.setFocusable(false);
        rv_type_label.setNestedScrollingEnabled(false);
        rv_type_label.setLayoutManager(linearLayoutManager2);
        LabelHomeAdapter = new RewardsTypeLabelHomeAdapter(getActivity());
        rv_type_label.setAdapter(LabelHomeAdapter);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_whats_new.setFocusable(false);
        rv_whats_new.setNestedScrollingEnabled(false);
        rv_whats_new.setLayoutManager(linearLayoutManager3);
        adapter_whats_new = new RewardsCouponHomeAdapter(getActivity());
        rv_whats_new.setAdapter(adapter_whats_new);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getContext());
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_special_rewards.setFocusable(false);
        rv_special_rewards.setNestedScrollingEnabled(false);
        rv_special_rewards.setLayoutManager(linearLayoutManager4);
        adapter_special_rewards = new RewardsCouponHomeAdapter(getActivity());
        rv_special_rewards.setAdapter(adapter_special_rewards);
    }


    /**
     * Gives the same banner list to the pager adapter and to the position strip so their indexes
     * line up, then restarts the timer so the first automatic advance comes a full 3 seconds after
     * new data arrives.
     */
    @Override
    public void showGetCouponTypeBannerSuccUi(List<CouponTypeBannerBean> couponTypeBanners) {
        listBanner = couponTypeBanners;
        ManyPictureadapter.setList(listBanner);
        provinceAdapter.setList(listBanner);
        getCountDownTimer();
    }
    @Override
    public void showGetCouponTypeBannerFailUi(boolean isUpdate) {

    }
    /**
     * Emits every 3 seconds, starting 3 seconds after subscription, and delivers each tick on the
     * main thread so the ViewPager is touched only there. On error the method calls itself, which
     * replaces the failed subscription with a new timer.
     */
    private void getCountDownTimer() {
        if (disposable != null) {
            disposable.unsubscribe();
        }
        disposable = Observable.interval( 3, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getCountDownTimer();
            }

            @Override
            public void onNext(Long aLong) {
                // Advances one page per tick and wraps to the first page after the last one. With
                // 4 banners and current item 3, 4 == 3 + 1, so the pager goes to 0; with current
                // item 1 it goes to 2.
                if(listBanner.size()>0){
                    if(listBanner.size()==vpView.getCurrentItem()+1){
                        vpView.setCurrentItem(0);
                    }else {
                        vpView.setCurrentItem(vpView.getCurrentItem()+1);
                    }
                }
            }
        });
    }

    /**
     * Stores the received list, which may be null, in the matching field. The section stays
     * visible only when that list has items, so an empty or null result hides it.
     */
    @Override
    public void showCouponTypeListByRewardSuccUi(List<CouponTypeBean> couponTypes, int pagenum, int type) {
        mSwipeRefreshLayout.setRefreshing(false);
        if(type==3){
            list_whats_new=couponTypes;
            adapter_whats_new.setList(list_whats_new);
            if(list_whats_new!=null&&list_whats_new.size()>0){
                ll_whats_new.setVisibility(View.VISIBLE);
            }else {
                ll_whats_new.setVisibility(View.GONE);
            }
        }else {
            list_special_rewards=couponTypes;
            adapter_special_rewards.setList(list_special_rewards);
            if(list_special_rewards!=null&&list_special_rewards.size()>0){
                ll_special_rewards.setVisibility(View.VISIBLE);
            }else {
                ll_special_rewards.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves the stored list untouched and bases visibility on what was loaded before: a section
     * that already has items stays visible, while one that never loaded is hidden.
     */
    @Override
    public void showCouponTypeListByRewardFailUi(boolean isUpdate, int type) {
        mSwipeRefreshLayout.setRefreshing(false);
        if(type==3) {
            if(list_whats_new!=null&&list_whats_new.size()>0){
                ll_whats_new.setVisibility(View.VISIBLE);
            }else {
                ll_whats_new.setVisibility(View.GONE);
            }
        }else {
            if(list_special_rewards!=null&&list_special_rewards.size()>0){
                ll_special_rewards.setVisibility(View.VISIBLE);
            }else {
                ll_special_rewards.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the label list that the label click listener indexes; since nothing here toggles
     * visibility, the label strip stays visible even when the list is empty.
     */
    @Override
    public void showGetCouponTypeLabelSuccUi(List<CouponTypeLabelBean> couponTypeLabels) {
        listLabelHome = couponTypeLabels;
        LabelHomeAdapter.setList(listLabelHome);

    }
    @Override
    public void showGetCouponTypeLabelFailUi(boolean isUpdate) {

    }


    private void initArgs() {

    }

    /**
     * Builds fresh fragments for the container and is Parcelable so it can be passed around, but
     * it carries no state: writeToParcel writes nothing and the Parcel constructor reads nothing
     * back.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardRewardsFragmentV2> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public EcardRewardsFragmentV2 create() {
            // The fragment gets an empty arguments Bundle, and it reads no arguments anywhere in
            // its own code.
            EcardRewardsFragmentV2 fragment = new EcardRewardsFragmentV2();
            Bundle args = new Bundle();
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
        }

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

    /**
     * Shows the points from the points presenter followed by " Points", so 120 points displays as
     * "120 Points".
     */
    @Override
    public void showGetCartCountUi(MyPointsBean ecardGetMyPointsEntity) {
        tv_points.setText(ecardGetMyPointsEntity.getPoints()+" Points");
    }
}
