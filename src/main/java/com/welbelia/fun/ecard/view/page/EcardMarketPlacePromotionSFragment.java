/*
 * Lists promotions page by page in a two-column grid placed inside a NestedScrollView. A
 * ViewAnimator switches between the grid (child 0), loading (child 1) and two empty or failure
 * views (children 2 and 3). Page 1 is requested on view creation, on pull-to-refresh and on taps
 * on the empty or failure views. The next page is requested when the scroll view reaches its
 * bottom, guarded by isLoadingMore. The presenter callbacks update the shared list, the page
 * counter and the flags, the adapter reads that list directly, and tapping an item opens the
 * details page through the container view.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.PromotionBean;
import com.welbelia.fun.asp.other.model.bean.PromotionDetailsBean;
import com.welbelia.fun.asp.other.presenter.GetPagedPromotionsPresenter;
import com.welbelia.fun.asp.other.view.inter.GetPagedPromotionsView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 促销列表 fragment
 */
public class EcardMarketPlacePromotionSFragment extends ECardBaseFragment implements GetPagedPromotionsView {

    public static final String PAGE_TAG = EcardMarketPlacePromotionSFragment.class.getSimpleName();
    private Subscription mSubscription;
    /**
     * Shared with the adapter: cleared when page 1 arrives and appended to for later pages.
     */
    private List<PromotionBean> list = new ArrayList<>();
    /**
     * Last page that returned items; the bottom-scroll request asks for page + 1.
     */
    private int page = 1;
    /**
     * Set when a bottom-scroll request starts; cleared by a success for a page other than 1 or by
     * any failure.
     */
    private boolean isLoadingMore;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_title;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    private GetPagedPromotionsPresenter presenter;
    private MarketPlaceCouponsAdapter adapter;
    public EcardMarketPlacePromotionSFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_market_place_coupons_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new GetPagedPromotionsPresenter();
        presenter.attachView(this);
        isLoadingMore = false;
        uiAction();
        // Child 1 is shown while the first page loads.
        viewAnimator.setDisplayedChild(1);
        // page is still 1 here; every request in this class passes 1 as the second argument.
        presenter.GetPagedPromotions(page, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null)
            mSubscription.unsubscribe();

        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    void dataAction() {
        initArgs();
    }
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
        tv_title.setText("PROMOTIONS");

    }

    /**
     * Called when UI should be initialized here
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1; it does not touch isLoadingMore.
                presenter.GetPagedPromotions(1, 1);
            }
        });

        mRecyclerView.setFocusable(false);
        // Nested scrolling is turned off on the grid so nsvView does the scrolling, and its scroll
        // listener below drives paging.
        mRecyclerView.setNestedScrollingEnabled(false);
        // load the next page once the scroll view reaches its bottom
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = v.getChildAt(0);
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. This can fire again on later scroll events at the bottom, so no new
                // request is made while the next page is still loading.
                if (scrollY == (contentView.getMeasuredHeight() - v.getMeasuredHeight()) && !isLoadingMore) {
                    // For example, with 3000 px of content and an 1800 px viewport the request
                    // fires at scrollY 1200, and if page is 2 it asks for page 3.
                    isLoadingMore = true;
                    presenter.GetPagedPromotions(page + 1, 1);
                }
            }
        });
        // The empty and failure views both act as retry buttons: they show the loading child and
        // request page 1.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetPagedPromotions(1, 1);
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetPagedPromotions(1, 1);
            }
        });

    }

    /**
     * Called when UI views should be initialized here
     */
    private void initViews() {

        adapter = new MarketPlaceCouponsAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRecyclerView.setAdapter(adapter);

    }

    public void setViewAnimator(boolean isProbablyMaxCount) {
        // With any items shown, child 0 is displayed. Otherwise child 3 is shown if
        // isProbablyMaxCount is true and child 2 if not; success always passes false, so an empty
        // result shows child 2.
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(isProbablyMaxCount ? 3 : 2);
        }
    }

    @Override
    public void showGetPagedPromotionsSuccUi(List<PromotionBean> list, int page) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a later-page result clears the load-more guard; a page 1 result replaces the list
        // instead of adding to it.
        if (page != 1) {
            isLoadingMore = false;
        }
        if (page == 1) {
            this.list.clear();
        }
        if (list != null && list.size() != 0) {
            // page only moves forward when items arrive. For example, an empty page 4 leaves page
            // at 3, so the next bottom scroll asks for page 4 again.
            this.page = page;
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        } else {
            // An empty page 1 still refreshes the adapter so the cleared list disappears from the
            // grid.
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        }
    }

    @Override
    public void showGetPromotionDetailsSuccUi(PromotionDetailsBean promotionDetailsBean) {
        // Details are not used by the list; only the refresh spinner is stopped.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isProbablyMaxCount) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing the guard on failure lets the next bottom scroll try again.
        isLoadingMore = false;
        setViewAnimator(isProbablyMaxCount);
    }

    public int dip2px(Context context, float dpValue) {
        // Converts dp to px rounding half up; for example, 10 dp at density 2.75 gives (int)(27.5
        // + 0.5) = 28.
        float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initArgs() {

    }

    /**
     * Binds rows straight from the fragment's list field, so every change to that list must be
     * followed by a notify call.
     */
    public class MarketPlaceCouponsAdapter extends RecyclerView.Adapter<MarketPlaceCouponsVh> {

        @Override
        public MarketPlaceCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return MarketPlaceCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(MarketPlaceCouponsVh holder, final int position) {
            // The points row of the shared item layout is hidden for promotions.
            holder.ll_points.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).getTitle());
            ImageBuilder imageBuilder = new ImageBuilder()
                    .setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10));
            imageBuilder.display(holder.iv, list.get(position).getImageUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the position captured when the row was bound.
                    getContainerView().goEcardMarketPlacePromotionSDetailsFragmentPage(list.get(position));
                }
            });
            // Half the screen width minus the dp_70 dimension, kept at 310:230; for example, 540 -
            // 210 = 330 px wide gives 330*230/310 = 244 px high.
            final int picWidth = (getActivity().getResources().getDisplayMetrics().widthPixels / 2) - getActivity().getResources().getDimensionPixelSize(R.dimen.dp_70);
            final int picHeight = (picWidth * 230 )/ 310;
            // The cast requires the item image's parent in the item layout to be a LinearLayout;
            // only the height is changed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
            layoutParams.height = picHeight;
            holder.iv.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Caches the views of one grid item, found once per inflated item layout.
     */
    static class MarketPlaceCouponsVh extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;
        LinearLayout ll_points;
        TextView tv_sell_integral;
        TextView tv_sell_money;
        public MarketPlaceCouponsVh(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ll_points = (LinearLayout) itemView.findViewById(R.id.ll_points);
            tv_sell_integral = (TextView) itemView.findViewById(R.id.tv_sell_integral);
            tv_sell_money = (TextView) itemView.findViewById(R.id.tv_sell_money);
        }

        private static MarketPlaceCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.ecard_market_place_coupons_item, parent, false);

            return new MarketPlaceCouponsVh(view);
        }
    }

    /**
     * Builds the list fragment with empty arguments; its Parcel form carries no fields.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlacePromotionSFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMarketPlacePromotionSFragment create() {
            EcardMarketPlacePromotionSFragment fragment = new EcardMarketPlacePromotionSFragment();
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

        /**
         * Nothing is read because writeToParcel writes nothing.
         */
        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

    }
}
