/*
 * Shows the points market: a two-column grid of point-sale items that open a purchase page when
 * tapped, plus a line with the user's point balance. One presenter loads sale pages into the list
 * field, which the inner adapter reads directly. Another presenter reloads the balance on each
 * resume. A ViewAnimator switches between the grid (child 0), loading (1), empty (2) and failure
 * (3) states as the presenter reports them. Pull to refresh and taps on the empty or failure views
 * ask the sale presenter again for the stored page.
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

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.fun.ecard.model.bean.PointSaleBean;
import com.welbelia.fun.ecard.model.bean.PointSaleListBean;
import com.welbelia.fun.ecard.presenter.ECardGetMyPointsPresenter;
import com.welbelia.fun.ecard.presenter.ECardGetPointSalePresenter;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardGetMyPointsView;
import com.welbelia.fun.ecard.view.inter.ECardPointSaleListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardMarketPlacePointsFragment extends ECardBaseFragment implements ECardPointSaleListView, ECardGetMyPointsView {

    /**
     * Page name returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = EcardMarketPlacePointsFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ECardGetPointSalePresenter presenter;
    private Subscription mSubscription;
    TextView tv_title;
    TextView tv_my_points;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private ECardGetMyPointsPresenter eCardGetMyPointsPresenter;
    private EcardMarketPlacePointsAdapter adapter;
    /**
     * Shared with EcardMarketPlacePointsAdapter, which binds rows straight from it. It is cleared
     * only when page 1 arrives.
     */
    private List<PointSaleBean> list = new ArrayList<>();
    /**
     * Last page number whose response carried items; the first request and every retry or refresh
     * use it.
     */
    private int page = 1;
    /**
     * Server time taken from the last non-empty sale response.
     */
    private String CurrentServerTime = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Hides the root when this fragment is not the visible menu page. getView is null before
        // the view is inflated.
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the title, points line, swipe layout, scroll view and four-state
        // ViewAnimator that findViews looks up.
        return inflater.inflate(R.layout.ecard_market_place_coupons_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are attached before uiAction, so the listeners it installs, and the
        // first load just after it, have a presenter to call.
        presenter = new ECardGetPointSalePresenter();
        presenter.attachView(this);
        eCardGetMyPointsPresenter =new ECardGetMyPointsPresenter();
        eCardGetMyPointsPresenter.attachView(this);
        uiAction();
        // page is still 1 here on first creation.
        presenter.GetPointSaleList(true,page,"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag added in onResume.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if( mSubscription != null)
            mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The balance is fetched again on every resume.
        eCardGetMyPointsPresenter.GetMyPoints(false);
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
        tv_my_points = view.findViewById(R.id.tv_my_points);
        // The layout's title is replaced with DEALS for this list.
        tv_title.setText("DEALS");
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh uses the two-argument overload with the stored page. The spinner is
                // stopped in showECardPointSaleListUi.
                presenter.GetPointSaleList(page, "");
            }
        });
        // The grid neither takes focus nor joins nested scrolling with its parent.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // A retry from the empty or failure state repeats the same call as the first load.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.GetPointSaleList(true,page, "");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.GetPointSaleList(true,page, "");
            }
        });
    }

    private void initViews() {

        adapter = new EcardMarketPlacePointsAdapter();
        // Two spans per row; the adapter sizes each item image for half the screen width.
        mRecyclerView.setLayoutManager( new GridLayoutManager(getContext(), 2) );
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showECardPointSaleListUi(PointSaleListBean bean,int page) {
        // This runs for every result, so the pull-to-refresh spinner always stops.
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list and later pages append to it. For example, page 1 with 10 items
        // shows 10, then page 2 with 10 items shows 20.
        if( page == 1){
            this.list.clear();
        }
        if( bean !=null && bean.getList() !=null && bean.getList().size()>0){
            // An empty response changes neither page nor server time, so after an empty page 3 the
            // stored page stays 2.
            this.page = page;
            this.list.addAll(bean.getList());
            CurrentServerTime =bean.getCurrentServerTime();
        }

        adapter.notifyDataSetChanged();

        // Child 0 shows the grid when the list holds anything; otherwise child 2, the empty view,
        // is shown. Page 1 with no items therefore ends on the empty state.
        if( this.list != null && this.list.size()>0){
            viewAnimator.setDisplayedChild(0);
        }else{
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void showLoadingECardPointSaleListUi() {

        // Child 1 is the loading view.
        viewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showEmptyECardPointSaleListUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardPointSaleListUi() {
        // Child 3 is the failure view, and tapping it retries the load.
        viewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showGetCartCountUi(MyPointsBean bean) {
        // Builds text such as "You have 120 Points" when getPointsStr returns "120".
        tv_my_points.setText("You have "+bean.getPointsStr() +" Points");
    }

    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel using the activity's density. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which is cast to 28.
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initArgs() {
    }



    /**
     * Makes the points fragment with an empty argument bundle. The builder keeps no fields, so
     * parcelling writes and reads nothing.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlacePointsFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMarketPlacePointsFragment create() {
            EcardMarketPlacePointsFragment fragment = new EcardMarketPlacePointsFragment();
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
    /**
     * An inner rather than static class, so it can read the fragment's list and activity.
     * getItemCount is the list size, so notifyDataSetChanged is needed after each change to the
     * list.
     */
    public class EcardMarketPlacePointsAdapter extends RecyclerView.Adapter<EcardMarketPlacePointsVh> {


        @Override
        public EcardMarketPlacePointsVh onCreateViewHolder(ViewGroup parent, int viewType) {

            return EcardMarketPlacePointsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardMarketPlacePointsVh vh, final int position) {
            // position is fixed at bind time. The click reads list.get(position) when tapped, so
            // it gets whatever item sits at that index at that moment.
            vh.tvName.setText(list.get(position).getName());
            vh.tvFaceValue.setText("+"+Ecard_Helper_Money.Date_Transform_ToDateTime(list.get(position).getFaceValue()));
            // Item images get corners rounded by the dp_10 dimension, in pixels.
            ImageBuilder imageBuilder = new ImageBuilder().setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10));
            imageBuilder.display(vh.iv, list.get(position).getImageUrl());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getContainerView().goEcardPointPurchaseFragment(list.get(position),false,false);
                }
            });

            // image height follows a 310:230 ratio of the grid cell's usable width
            int heightPixels = (((getActivity().getResources().getDisplayMetrics().widthPixels / 2 - (getActivity().getResources().getDimensionPixelSize(R.dimen.dp_70)))*230)/310);

            // Worked example: on a 1080 px wide screen where dp_70 resolves to 210 px, the height
            // is (540 - 210) * 230 / 310 = 244 after integer division. The cast below requires the
            // image's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.iv.getLayoutParams();
            layoutParams.height = heightPixels;
            vh.iv.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    /**
     * Holds the image, name and face-value views, found once per item layout so that binding does
     * no lookups.
     */
    static class EcardMarketPlacePointsVh extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName;
        TextView tvFaceValue;

        public EcardMarketPlacePointsVh(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFaceValue=itemView.findViewById(R.id.tv_face_value);
        }

        private static EcardMarketPlacePointsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the item view itself. The
            // parent is still passed so the layout params resolve.
            EcardMarketPlacePointsVh holder = new EcardMarketPlacePointsVh(inflater.inflate(R.layout.ecard_market_place_coupons_points_item, parent, false));
            return holder;
        }
    }
}
