/*
 * Lists promotions ("DEALS") in a two-column grid that sits inside a NestedScrollView, with
 * pull-to-refresh, loading of more items when scrolled to the bottom, and a ViewAnimator that
 * switches between content, loading, empty and fail children. Every request goes through
 * GetPagedPromotionsPresenter with a page number and the second argument 2. The results arrive in
 * showGetPagedPromotionsSuccUi or showGetPagedPromotionsFailUi, which update the shared list, and
 * the adapter renders that same list. Tapping an item opens that promotion's details page.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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

public class EcardMarketPlaceDealsFragment extends ECardBaseFragment implements GetPagedPromotionsView {

    public static final String PAGE_TAG = EcardMarketPlaceDealsFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_title;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    private Subscription mSubscription;
    private GetPagedPromotionsPresenter presenter;
    private MarketPlaceCouponsAdapter adapter;
    /**
     * Shared by the callbacks and the adapter. Success appends to it, and it is cleared only when
     * a callback reports TotalPages == 1.
     */
    private List<PromotionBean> list = new ArrayList<>();
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Starts at 1 and is replaced by TotalPages on each non-empty success, so it decides which
     * page the next load-more asks for.
     */
    private int page = 1;
    /**
     * Stops a second load-more from starting while one is pending, and both callbacks set it back
     * to false.
     */
    private boolean isLoadingMore;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dataAction();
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
        View root = inflater.inflate(R.layout.ecard_market_place_coupons_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new GetPagedPromotionsPresenter();
        presenter.attachView(this);
        // Reset whenever the view is rebuilt, so a request left pending by an earlier view cannot
        // block load-more.
        isLoadingMore = false;
        this.uiAction();
        // Child 1 is shown before the first request, and setViewAnimator later replaces it with
        // child 0, 2 or 3.
        viewAnimator.setDisplayedChild(1);
        presenter.GetPagedPromotions(page,2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mSubscription) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        this.initArgs();
    }

    void uiAction() {
        this.findViews(getView());
        this.initUI();
    }

    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_list);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        nsvView = (NestedScrollView) rootView.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = rootView.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = rootView.findViewById(R.id.failTv_ecard_fragment);
        tv_title.setText("DEALS");
    }

    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for page 1 again; the list is emptied only if the callback reports
                // TotalPages == 1.
                presenter.GetPagedPromotions(1,2);
            }
        });
        // With nested scrolling off, the RecyclerView lays out in full inside the
        // NestedScrollView, and the outer view does the scrolling. That is why the end-of-list
        // check is on nsvView.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Equality holds only when scrolled exactly to the end: child height minus
                // viewport height is the largest scrollY. The listener can fire more than once
                // there; page + 1 is requested only when no such request is still pending.
                if (!isLoadingMore && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    isLoadingMore = true;
                    presenter.GetPagedPromotions(page + 1,2);
                }
            }
        });
        // Both the empty view and the fail view retry from page 1 and show child 1 while waiting.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetPagedPromotions(1,2);
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetPagedPromotions(1,2);
            }
        });
    }

    private void initViews() {
        adapter = new MarketPlaceCouponsAdapter();

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A non-empty list always shows child 0, whatever the flag. An empty list shows FAIL_VIEW (3)
     * when msgAsEmpty is true and EMPTY_VIEW (2) when it is false.
     */
    public void setViewAnimator(boolean msgAsEmpty) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            int EMPTY_VIEW = 2;
            int FAIL_VIEW = 3;
            viewAnimator.setDisplayedChild(msgAsEmpty?FAIL_VIEW: EMPTY_VIEW);
        }
    }

    private void initArgs() {

    }

    @Override
    public void showGetPagedPromotionsSuccUi(List<PromotionBean> promotionBeans, int TotalPages) {
        mSwipeRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
        if (TotalPages == 1) {
            list.clear();
        }
        if (promotionBeans == null || promotionBeans.size() == 0) {
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
            return;
        }
        // For example, a callback with TotalPages 3 sets page to 3, and the next bottom scroll
        // requests page 4.
        page = TotalPages;
        list.addAll(promotionBeans);
        adapter.notifyDataSetChanged();
        setViewAnimator(false);
    }

    @Override
    public void showGetPromotionDetailsSuccUi(PromotionDetailsBean promotionDetailsBean) {
        // Only the refresh spinner is stopped here, and the list is left as it is.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean msgAsEmpty) {
        mSwipeRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
        // Items already loaded keep child 0 visible, so a failed load-more does not replace the
        // list.
        setViewAnimator(msgAsEmpty);
    }

    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before the cast; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the fragment's list directly, so it has to be told through notifyDataSetChanged
     * whenever that list changes.
     */
    public class MarketPlaceCouponsAdapter extends RecyclerView.Adapter<MarketPlaceCouponsVh> {

        @Override
        public MarketPlaceCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return MarketPlaceCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(MarketPlaceCouponsVh holder, final int position) {
            // Deals never show the points row, so it is hidden on every bind, which also covers
            // recycled holders.
            holder.ll_points.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).getTitle());
            new ImageBuilder().setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10)).display(holder.iv, list.get(position).getImageUrl());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is looked up in the list when the click
                    // happens.
                    getContainerView().goEcardMarketPlacePromotionSDetailsFragmentPage(list.get(position));
                }
            });

            // Image height is half the screen width minus the dp_70 padding, at a 310:230 ratio.
            // For example, a width of 1080 and a padding of 193 px give 347 and then 79810/310 =
            // 257.
            int width = getActivity().getResources().getDisplayMetrics().widthPixels;
            int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_70);
            int perWidth = (width / 2 - padding);

            int perHeight = perWidth * 230 / 310;

            // The existing params are reused, so only the height changes and the width from the
            // layout is kept. The cast requires the image's parent in the item layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
            layoutParams.height = perHeight;
            holder.iv.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds no state of its own. create attaches an empty argument bundle, and parceling writes
     * and reads nothing.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlaceDealsFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMarketPlaceDealsFragment create() {
            EcardMarketPlaceDealsFragment fragment = new EcardMarketPlaceDealsFragment();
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

        protected Builder(Parcel in) {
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

    /**
     * Looks up the item views once per holder, so binding does not search the view tree again.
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
            // attachToRoot is false because the RecyclerView adds the item view itself; parent is
            // passed only so the layout params are resolved.
            View itemView = inflater.inflate(R.layout.ecard_market_place_coupons_item, parent, false);
            return new MarketPlaceCouponsVh(itemView);
        }

    }
}
