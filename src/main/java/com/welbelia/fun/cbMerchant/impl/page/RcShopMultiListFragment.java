/*
 * Shows a paged, pull-to-refresh list of shops for one shop class, while the presenter owns the
 * data. The nested Builder puts the title, promotion flag and class id in the arguments, and
 * onAttach copies them into fields. onViewCreated then finds the views, sets listeners, gives the
 * flag and id to the presenter and asks it for the first page. The presenter answers through the
 * view callbacks, which switch the ViewAnimator between list, loading, empty and fail children and
 * create or refresh the adapter. The adapter reads its count and rows straight from the presenter,
 * and row taps, retries and end-of-list paging all go back to it.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.fun.cbMerchant.presenter.RcShopMultiListPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcShopMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class RcShopMultiListFragment extends RcBaseFragment<RcShopMultiListView, RcShopMultiListPresenter>
        implements RcShopMultiListView {

    /**
     * Returned by Builder.getPageTag; it is the simple class name.
     */
    public final static String PAGE_TAG = RcShopMultiListFragment.class.getSimpleName();

    /**
     * Bundle keys written by Builder.create and read by initArgs; both sides must use the same
     * keys or the values come back as null, false and 0.
     */
    public static String EXTRA_ARG_shop_class_string = "EXTRA_ARG_shop_class_string";
    public static String EXTRA_ARG_is_promotion = "EXTRA_ARG_is_promotion";
    public static String EXTRA_ARG_shop_class_id = "EXTRA_ARG_shop_class_id";

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private RcPromListAdapter mRcPromListAdapter;

    /**
     * Filled from the arguments in initArgs; the string becomes the toolbar title and the other
     * two go to the presenter before the first load.
     */
    private String mShopClassStr;
    private boolean mIsPromotion;
    private long mShopClassId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fragment_shop_multi_list, container, false);
    }

    @Override
    public RcShopMultiListPresenter createPresenter() {
        return new RcShopMultiListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here so the fields are ready before onViewCreated uses them in
        // uiAction.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page name and activity reported here pair with the end and pause calls in onPause.
        MobclickAgent.onPageStart("Retail Center - Shops List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Retail Center - Shops List");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Requires the arguments set by Builder.create, since getArguments is null otherwise; a
     * missing key reads as null, false or 0.
     */
    private void initArgs() {
        Bundle args = getArguments();
        mShopClassStr = args.getString(EXTRA_ARG_shop_class_string);
        mIsPromotion = args.getBoolean(EXTRA_ARG_is_promotion);
        mShopClassId = args.getLong(EXTRA_ARG_shop_class_id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Views and listeners must exist before loading, and the flag and id must reach the presenter
     * before reLoadFirstPage so the first request uses them.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.setPromotion(mIsPromotion);
        presenter.setShopClassId(mShopClassId);
        presenter.reLoadFirstPage();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_rc_shop_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_rc_shop_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_rc_shop_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_rc_shop_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_rc_shop_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(mShopClassStr);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The adapter's onCreateViewHolder inflates rows with this inflater, so it must be set
        // before showRcShopListUi attaches the adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pulling down restarts from the first page; the spinner stops only when
        // showLoadingRcShopListUi is called with keepRefreshing false.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can page. Example: 5 rows visible from position 15 of 20
                // items gives 5 + 15 = 20 >= 20, so loadNextPage runs, and it runs again on each
                // further downward scroll event while the end stays in view.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    // if it's the last visible item.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty text, like the fail text below, retries from the first page.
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

    /**
     * Child 0 is the list. A new adapter is made on the first result or when the RecyclerView has
     * none. Otherwise the same adapter is told everything changed, since it reads the presenter's
     * list on each bind.
     */
    @Override
    public void showRcShopListUi() {
        mViewAnimator.setDisplayedChild(0);
        if (mRcPromListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRcPromListAdapter = new RcPromListAdapter();
            mRecyclerView.setAdapter(mRcPromListAdapter);
        } else {
            mRcPromListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * showLoading switches to child 1. keepRefreshing false stops the swipe spinner, but true
     * never starts it.
     */
    @Override
    public void showLoadingRcShopListUi(boolean showLoading, boolean keepRefreshing, boolean showMore) {
        if (showLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!keepRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRcShopListUi() {
        // Child 2 is the empty view, and showFailRcShopListUi uses child 3.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRcShopListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Opens the detail page for the chosen bean's shop id, with this fragment passed to the
     * container.
     */
    @Override
    public void showSelectedRcShopUiAction(ShopListBean shopListBean) {
        long selectedShopId = shopListBean.getShopId();
        getContainerView().showRcShopDetailPage(getActivity(), this, selectedShopId);
    }

    /**
     * Row holder: mStatusTv is shown only for promotion shops, and mStatusLy gets a background
     * that differs for the first row.
     */
    public static class RcPromVh extends RecyclerView.ViewHolder {
        RelativeLayout mStatusLy;
        TextView mTitleTv;
        ImageView mIv;
        RelativeLayout mStatusTv;

        /**
         * Inflates with attachToRoot false because the RecyclerView adds the row view itself.
         */
        private static RcPromVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new RcPromVh(layoutInflater.inflate(R.layout.rc_item_prom_multi_list, parent, false));
        }

        public RcPromVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_rc_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_rc_item_list);
            mStatusTv = (RelativeLayout) itemView.findViewById(R.id.rc_prom_item_sale_status_rl);
            mStatusLy = (RelativeLayout) itemView.findViewById(R.id.rc_prom_item_status_rl);
        }
    }

    public class RcPromListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RcPromVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, which only makes RcPromVh, so this cast
            // holds.
            final RcPromVh promVh = (RcPromVh) holder;
            ShopListBean shopListBean = presenter.getSampleBean8Position(position);
            // Row 0 gets one background colour and every other row gets the second.
            if (position == 0) {
                promVh.mStatusLy.setBackgroundColor(getResources().getColor(R.color.pub_black_121212));
            } else {
                promVh.mStatusLy.setBackgroundColor(getResources().getColor(R.color.color_black_1e1d1d));
            }

            promVh.mTitleTv.setText(shopListBean.getName());
            new ImageBuilder().setRoundedCircle().display(promVh.mIv, shopListBean.getLogo());
            promVh.mStatusTv.setVisibility(shopListBean.isPromotion() ? View.VISIBLE : View.INVISIBLE);
            promVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time, not the bound position, so a row
                    // that has moved since binding still selects its current index.
                    presenter.selectSample(promVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged in showRcShopListUi
            // picks up newly loaded pages.
            return presenter.getSampleBeanListCount();
        }
    }


    /**
     * Holds the values for a new fragment and can itself be written to a Parcel; create copies
     * them into the Bundle under the EXTRA keys.
     */
    public static class Builder extends RcFragmentBuilder<RcShopMultiListFragment>
            implements Parcelable {

        private String mShopClassStr;
        private boolean mIsPromotion;
        private long mShopClassId;

        public Builder(Context context, String shopClassStr, boolean isPromotion, long shopClassId) {
            super(context);
            mShopClassStr = shopClassStr;
            mIsPromotion = isPromotion;
            mShopClassId = shopClassId;
        }

        @Override
        public RcShopMultiListFragment create() {
            RcShopMultiListFragment fragment = new RcShopMultiListFragment();
            Bundle args = new Bundle();

            args.putString(EXTRA_ARG_shop_class_string, mShopClassStr);
            args.putBoolean(EXTRA_ARG_is_promotion, mIsPromotion);
            args.putLong(EXTRA_ARG_shop_class_id, mShopClassId);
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
            // The write order (string, byte, long) must match the read order in Builder(Parcel);
            // the boolean is stored as 1 or 0.
            dest.writeString(this.mShopClassStr);
            dest.writeByte(mIsPromotion ? (byte) 1 : (byte) 0);
            dest.writeLong(this.mShopClassId);
        }

        protected Builder(Parcel in) {
            this.mShopClassStr = in.readString();
            // Any nonzero byte reads back as true, so the 1 written above gives true.
            this.mIsPromotion = in.readByte() != 0;
            this.mShopClassId = in.readLong();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild a Builder from a parcel.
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
