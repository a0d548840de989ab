/*
 * Shows the promotion page: a banner carousel, a paged list of shops supplied by the main
 * presenter, and a shop class list supplied by a second presenter. The Builder stores a promotion
 * flag and a shop class id in the arguments; they are read at attach time and handed to the main
 * presenter before its first page load. The second presenter is created together with the main one
 * and is attached and detached by hand along with the view. Both lists sit inside a
 * NestedScrollView with nested scrolling turned off, so scrolling down to its bottom loads the
 * next page. Pull-to-refresh and taps on the empty or fail text reload the first page. The
 * carousel runs only between onResume and onPause, and the same events are reported to Umeng
 * analytics.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.PromotionPosterListBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.fun.cbMerchant.presenter.RcPromMultiListPresenter;
import com.welbelia.fun.cbMerchant.presenter.RcShopClassListPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcPromMultiListView;
import com.welbelia.fun.cbMerchant.view.inter.RcShopClassListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RcPromMultiListFragment extends RcBaseFragment<RcPromMultiListView, RcPromMultiListPresenter> implements RcPromMultiListView, RcShopClassListView{


    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = RcPromMultiListFragment.class.getSimpleName();
    /**
     * Bundle key that Builder.create writes and initArgs reads.
     */
    public static String EXTRA_ARG_is_promotion = "EXTRA_ARG_is_promotion";
    /**
     * Bundle key for the shop class id, written by Builder.create and read in initArgs.
     */
    public static String EXTRA_ARG_shop_class_id = "EXTRA_ARG_shop_class_id";

    // *********************** UI ∗***********************
    ImageCarouselViewPager mBannerPager;
    ImageCarouselIndicator mPagerIndicator;
    LinearLayout mBannerLy;
    NestedScrollView mNestedScrollView;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * The shop class callbacks show child 0 on success, 2 when the list is empty and 3 on failure.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    // *********************** DATA ∗***********************
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Comes from the arguments; Bundle.getBoolean gives false when the key is missing.
     */
    private boolean mIsPromotion;

    /**
     * Bundle.getLong gives 0 when the key is missing, the same value RcPagerFragment passes
     * explicitly.
     */
    private long mShopClassId;
    /**
     * Created lazily by showRcPromListUi.
     */
    private RcPromListAdapter mRcPromListAdapter;

    //定义店铺分类的列表
    RecyclerView mShopClassRv;
    /**
     * Created in createPresenter, attached in onViewCreated and detached in onDestroyView, so it
     * only calls back while a view exists.
     */
    private RcShopClassListPresenter mRcShopClassListPresenter;

    //<editor-fold desc="rootView">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.rc_fragment_prom_multi_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check in switchImageViewPager covers a resume before the views have been found.
        switchImageViewPager(true);

        // The page name must match the one passed to onPageEnd in onPause so the two events pair
        // up.
        MobclickAgent.onPageStart("Retail Center - Promotion List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        switchImageViewPager(false);

        MobclickAgent.onPageEnd("Retail Center - Promotion List");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public RcPromMultiListPresenter createPresenter() {
        // Created here as a side effect so it already exists when onViewCreated attaches it.
        mRcShopClassListPresenter = new RcShopClassListPresenter(true);
        return new RcPromMultiListPresenter();
    }
    //</editor-fold>

    //<editor-fold desc="onAttach->data">
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    private void initArgs() {
        // Requires the arguments bundle set by Builder.create; without one, getArguments() returns
        // null and this line throws.
        mIsPromotion = getArguments().getBoolean(EXTRA_ARG_is_promotion);
        mShopClassId = getArguments().getLong(EXTRA_ARG_shop_class_id);

    }

    //</editor-fold>

    //<editor-fold desc="onViewCreated->ui">

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();

        // Attached before getShopClassList so the list callbacks reach this fragment.
        mRcShopClassListPresenter.attachView(this);
        
        //初始化分类
        mRcShopClassListPresenter.getShopClassList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mRcShopClassListPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
        presenter.getRcPromBannerListPresenter().getBannerList();
        // The flag and id must be set before reLoadFirstPage, so the first page request uses them.
        presenter.setPromotion(mIsPromotion);
        presenter.setShopClassId(mShopClassId);
        presenter.reLoadFirstPage();
    }

    private void findViews(View rootView) {

        mBannerPager = (ImageCarouselViewPager) rootView.findViewById(R.id.common_pager_vp);
        mPagerIndicator = (ImageCarouselIndicator) rootView.findViewById(R.id.common_pager_indicator);
        mBannerLy = (LinearLayout) rootView.findViewById(R.id.rc_prom_banner_ly);
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.rc_prom_multi_list_nsv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_rc_fragment_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_rc_fragment_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_rc_fragment_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_rc_fragment_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_rc_fragment_list);
        mShopClassRv = (RecyclerView) rootView.findViewById(R.id.list_rc_fragment_prom_multi_list);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the RecyclerView lays out all its rows inside the
        // NestedScrollView instead of scrolling itself.
        mRecyclerView.setNestedScrollingEnabled(false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);


        mLayoutInflater = LayoutInflater.from(getActivity());


        // 初始化分类的RecyclerView
        LinearLayoutManager shopClassLm = new LinearLayoutManager(getActivity());
        mShopClassRv.setLayoutManager(shopClassLm);
        // Turned off for the same reason as the shop list, so both lists scroll with the page.
        mShopClassRv.setNestedScrollingEnabled(false);

        // Must run after findViews because it sets the layout params on mBannerLy.
        setBannerPagerLyHeight();
        
        disableAutoScrollToBottom();
    }

    private void setBannerPagerLyHeight() {
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        // Keeps the banner at a 2:1 ratio: on a display 1080 pixels wide, the height is 540.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 2);
        mBannerLy.setLayoutParams(layoutParams);
    }

    //</editor-fold>

    //<editor-fold desc="logic->ui">
    private void setOnInteractListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the first page; showLoadingRcPromListUi is the only code
                // here that stops the spinner.
                presenter.reLoadFirstPage();
            }
        });

        // The list does not scroll itself (nested scrolling is off); the page around it does.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Upward scrolls are ignored, so only moving down to the end triggers a load.
                if (scrollY > oldScrollY) //check for scroll down
                {
                    // The page's end is reached when it can scroll down no further.
                    if (!v.canScrollVertically(1)) {
                        presenter.loadNextPage();
                    }

                }
            }
        });


        // The empty and fail texts both act as retry buttons for the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="RcPromBanner">

    @Override
    public void showBannerSucc(final ArrayList<PromotionPosterListBean> promotionPosterListBeen) {

        // With an empty list the method returns at once and leaves the carousel as it was.
        if (promotionPosterListBeen.size() <= 0) {
            return;
        }

        ArrayList<String> thumbnailUrls = new ArrayList<>();
        ImageBuilder mImageBuilder = new ImageBuilder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setDefaultImageRes(R.drawable.loading_bg_cn_2_1);

        for (PromotionPosterListBean mPromotionPosterListBean : promotionPosterListBeen) {
            // The carousel shows thumbnails, while a click opens the full image URL of the same
            // position.
            thumbnailUrls.add(mPromotionPosterListBean.getThumbnail());
        }


        ImagesViewPageAdpater.OnImageClickListener OnImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {

                ArrayList<String> mStringUrlList = new ArrayList<>();
                // The clicked position indexes the captured bean list, so the preview holds
                // exactly one image and opens at index 0.
                mStringUrlList.add(promotionPosterListBeen.get(position).getImageUrl());
                ImageModule.getInstance()
                        .setLongClickEnable(false)
                        .showMultiImagePreviewPage(getActivity(), mStringUrlList, 0);

            }

        };

        // The carousel starts at image 0, and clicks are routed to the listener above.
        mBannerPager.setImgUrlArrayList(thumbnailUrls, 0, OnImageClickListener, ImageView.ScaleType.CENTER_CROP);
        mBannerPager.setIndicator(mPagerIndicator);
        mBannerPager.startSwitchBanner();

    }


    @Override
    public void showBannerFail() {
    }

    private void switchImageViewPager(boolean startLoop) {
        if (mBannerPager != null) {
            if (startLoop) {
                mBannerPager.startSwitchBanner();
            } else {
                mBannerPager.stopSwitchBanner();
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="RcPromList">

    @Override
    public void showRcPromListUi() {
        // A new adapter is made the first time and whenever the current RecyclerView has none, for
        // example after the view is recreated while the old adapter field remains; otherwise the
        // existing one is refreshed.
        if (mRcPromListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRcPromListAdapter = new RcPromListAdapter();
            mRecyclerView.setAdapter(mRcPromListAdapter);
        } else {
            mRcPromListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyRcPromListUi() {

    }

    @Override
    public void showFailRcPromListUi() {

    }

    @Override
    public void showLoadingRcPromListUi(boolean isLoading, boolean isLoadFirstPage, boolean isMoreAction) {
        // The spinner is cleared only when the call reports a load that is not of the first page;
        // the other two flags are not read.
        if (!isLoadFirstPage)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showSelectedRcPromUiAction(final ShopListBean mShopListBean) {
        long shopId = mShopListBean.getShopId();
        // Only the shop id is passed, and the container opens the shop detail page with it.
        getContainerView().showRcShopDetailPage(getActivity(),this,shopId);
    }

    public class RcPromListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RcPromVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final RcPromVh lHolder = (RcPromVh) holder;
            // Rows are read from the presenter by position, and getItemCount uses the presenter's
            // count, so the two always describe the same list.
            final ShopListBean mShopListBean = presenter.getSampleBean8Position(position);

            // Row 0 gets a different background colour from every other row.
            if (position == 0) {
                lHolder.mStatusLy.setBackgroundColor(getResources().getColor(R.color.pub_black_121212));
            } else {
                lHolder.mStatusLy.setBackgroundColor(getResources().getColor(R.color.color_black_1e1d1d));
            }

            lHolder.mTitleTv.setText(mShopListBean.getName());

            // 目前设置为不显示
            lHolder.mStatusTv.setVisibility(View.INVISIBLE);

            new ImageBuilder()
                    .setRoundedCircle()
                    .display(lHolder.mIv, mShopListBean.getLogo());


            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time so the index is current; it is
                    // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
                    presenter.selectSample(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getSampleBeanListCount();
        }
    }

    public static class RcPromVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        ImageView mIv;
        RelativeLayout mStatusLy;
        RelativeLayout mStatusTv;

        /**
         * Inflates with attachToRoot false, as RecyclerView requires, since it attaches the row
         * itself.
         */
        private static RcPromVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View mView = layoutInflater.inflate(R.layout.rc_item_prom_multi_list, parent, false);
            return new RcPromVh(mView);
        }

        public RcPromVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_rc_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_rc_item_list);
            mStatusTv = (RelativeLayout) itemView.findViewById(R.id.rc_prom_item_sale_status_rl);
            mStatusLy = (RelativeLayout) itemView.findViewById(R.id.rc_prom_item_status_rl);
        }
    }

    //</editor-fold>
    
    private void disableAutoScrollToBottom(){
        // Letting the scroll view take focus before its descendants stops a child that gains focus
        // from pulling the page down to it.
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mNestedScrollView.setFocusable(true);
        mNestedScrollView.setFocusableInTouchMode(true);
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent ev){
                // Each touch moves focus back to the scroll view, and returning false leaves the
                // touch to normal scrolling.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    //<editor-fold desc="RcShopClassListView">
    @Override
    public void showShopClassListSucc(ArrayList<ShopClassListBean> shopClassList) {
        // Child 0 shows the loaded content.
        mViewAnimator.setDisplayedChild(0);
        // Each success builds a new adapter over the given list and hands it the shop class
        // presenter.
        ShopClassListAdapter mShopClassListAdapter = new ShopClassListAdapter(mRcShopClassListPresenter,shopClassList);
        mShopClassRv.setAdapter(mShopClassListAdapter);

    }

    @Override
    public void showShopClassListEmpty() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showShopClassListFail() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void jumpToShopListFragment(ShopClassListBean mShopClassListBean) {
        String title = mShopClassListBean.getName();
        long shopClassId = mShopClassListBean.getShopClassId();

        // Opens the shop list titled with the class name and filtered by its id, with the flag set
        // to true.
        getContainerView().showRcShopList(getActivity(),this,title,true,shopClassId);

    }
    //</editor-fold>

    public static class Builder extends RcFragmentBuilder<RcPromMultiListFragment> implements Parcelable {


        /**
         * Written into the arguments by create and into a Parcel by writeToParcel.
         */
        private boolean mIsPromotion;
        private long mShopClassId;

        public Builder(Context context,boolean isPromotion,long shopClassId) {
            super(context);
            mIsPromotion = isPromotion;
            mShopClassId = shopClassId;
        }

        @Override
        public RcPromMultiListFragment create() {
            RcPromMultiListFragment mFragment = new RcPromMultiListFragment();

            Bundle args = new Bundle();
            args.putBoolean(EXTRA_ARG_is_promotion, mIsPromotion);
            args.putLong(EXTRA_ARG_shop_class_id, mShopClassId);
            mFragment.setArguments(args);

            return mFragment;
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
            // Written as one byte (1 or 0) and then a long; the Parcel constructor must read them
            // in this same order.
            dest.writeByte(this.mIsPromotion ? (byte) 1 : (byte) 0);
            dest.writeLong(this.mShopClassId);
        }

        protected Builder(Parcel in) {
            // Any non-zero byte reads back as true.
            this.mIsPromotion = in.readByte() != 0;
            this.mShopClassId = in.readLong();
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
