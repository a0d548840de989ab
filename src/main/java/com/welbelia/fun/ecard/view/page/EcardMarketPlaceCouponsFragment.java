/*
 * Shows coupons or promotions in a two-column grid, loaded page by page from
 * CouponTypeListPresenter, along with the user's points balance from ECardGetMyPointsPresenter.
 * onViewCreated creates both presenters, finds the views, wires the listeners, switches the
 * ViewAnimator to child 1 and asks for the first page. The presenter answers through
 * showCouponTypeListViewSuccUi or showGetPagedPromotionsFailUi, which change the shared list
 * field. The inner adapter reads that list by position, and setViewAnimator then picks which child
 * to show. Scrolling the NestedScrollView to its bottom asks for the next page, while
 * pull-to-refresh and taps on the empty or fail views start again from page 1.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.presenter.CouponTypeListPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.fun.ecard.presenter.ECardGetMyPointsPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardGetMyPointsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Acts as the view for both presenters, so their callbacks land in the show* methods below on
 * whatever thread the presenters use.
 */
public class EcardMarketPlaceCouponsFragment extends ECardBaseFragment implements CouponTypeListView, ECardGetMyPointsView {

    /**
     * Returned by Builder.getPageTag so callers can identify this page.
     */
    public final static String PAGE_TAG = EcardMarketPlaceCouponsFragment.class.getSimpleName();

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_title;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    TextView tv_my_points;
    /**
     * A value of "1" gives the title "COUPONS" and any other value gives "PROMOTIONS". It is also
     * handed to the CouponTypeListPresenter constructor in onViewCreated, so setDateType only
     * affects the data when it is called before the view is created.
     */
    String DateType = "1";
    /**
     * Unsubscribed in onDestroyView when it is non-null.
     */
    private Subscription mSubscription;
    private CouponTypeListPresenter presenter;
    private ECardGetMyPointsPresenter eCardGetMyPointsPresenter;
    /**
     * Backing store that the adapter reads directly. A success for page 1 clears it, and a success
     * for a later page appends to it.
     */
    private List<CouponTypeBean> list = new ArrayList<>();
    private MarketPlaceCouponsAdapter adapter;

    /**
     * Last page number that returned items. Starting from 1, it rises only when a non-empty page
     * arrives. For example, if page is 3 and page 4 comes back empty, page stays 3 and the next
     * bottom scroll asks for 4 again.
     */
    private int page = 1;

    public void setDateType(String dateType) {
        DateType = dateType;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Runs as soon as the fragment is attached, before any view exists.
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null until onCreateView has run, hence the guard. Once the view exists, the
        // root view is hidden whenever the menu is not visible.
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_market_place_coupons_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter takes DateType's value at this moment, and later changes to DateType do
        // not reach it.
        presenter = new CouponTypeListPresenter(DateType);
        presenter.attachView(this);
        eCardGetMyPointsPresenter = new ECardGetMyPointsPresenter();
        eCardGetMyPointsPresenter.attachView(this);
        // Must come before setDisplayedChild, because viewAnimator stays null until findViews has
        // run.
        uiAction();
        viewAnimator.setDisplayedChild(1);
        // Asks for the current value of page, which is 1 on a fresh instance, with an empty
        // cursor.
        presenter.GetPagedPromotions(page,"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null)
            mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("----->", "onResume");
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Refreshes the balance on every resume, and the result comes back through
        // showGetCartCountUi.
        eCardGetMyPointsPresenter.GetMyPoints(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Relies on getView(), so it only works once onCreateView has returned the inflated
        // layout.
        findViews(getView());
        initUI();
    }

    /**
     * findView
     */
    private void findViews(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = rootView.findViewById(R.id.srl_list);
        tv_title = rootView.findViewById(R.id.tv_title);
        nsvView = rootView.findViewById(R.id.nsv_view);
        viewAnimator = rootView.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = rootView.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = rootView.findViewById(R.id.failTv_ecard_fragment);
        tv_my_points = rootView.findViewById(R.id.tv_my_points);
        if ("1".equals(DateType)) {
            tv_title.setText("COUPONS");
        } else {
            tv_title.setText("PROMOTIONS");
        }
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * set Listener
     */
    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 with an empty cursor, so a successful answer clears the list before
                // refilling it.
                presenter.GetPagedPromotions(1,"");
            }
        });
        mRecyclerView.setFocusable(false);
        // With nested scrolling off, the RecyclerView lays out all of its rows inside the
        // NestedScrollView, which does the scrolling. That is why paging listens on nsvView
        // instead of the RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll offset lands exactly on the bottom (child height
                // minus viewport height). It asks for page+1 and passes the last item's server
                // time as a cursor. Nothing is asked for while the list is empty, as there is no
                // last item to take the cursor from.
                if (!list.isEmpty() && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    presenter.GetPagedPromotions(page+1,list.get(list.size()-1).getCurrentServerTime());
                }
            }
        });
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows child 1 while the retry of page 1 is in flight.
                viewAnimator.setDisplayedChild(1);
                presenter.GetPagedPromotions(1,"");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetPagedPromotions(1,"");
            }
        });
    }

    private void initViews() {
        adapter = new MarketPlaceCouponsAdapter();
        // Two spans, which matches the half-screen-width sizing in onBindViewHolder.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Picks child 0 whenever the list holds items, even after a failed request. Otherwise it picks
     * child 3 for a network error and child 2 for any other empty or failed result. For example, a
     * failure while loading page 4 keeps the grid visible.
     */
    public void setViewAnimator(boolean isNetWorkError) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(isNetWorkError ? 3 : 2);
        }
    }
    @Override
    public void showCouponTypeListViewSuccUi(List<CouponTypeBean> list, int pageNum,String currentServerTime) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The clear happens before the empty check, so an empty page 1 leaves an empty list and
        // shows child 2.
        if (pageNum==1)
            this.list.clear();

        // An empty later page leaves both the list and page unchanged.
        if (list==null||list.size()==0){
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
            return;
        }

        // page advances only when items arrive.
        page=pageNum;
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        setViewAnimator(false);
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isNetWorkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        setViewAnimator(isNetWorkError);
    }

    @Override
    public void showGetCartCountUi(MyPointsBean bean) {
        // If getPointsStr() returns "120", the text reads "You have 120 Points".
        tv_my_points.setText("You have "+bean.getPointsStr()+" Points");
    }

    /**
     * Caches the item layout's image, name and three price views so each bind avoids repeated
     * lookups.
     */
    static class MarketPlaceCouponsVh extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName;
        TextView tv_sell_integral;
        TextView tv_sell_money;
        ImageView iv_sell_money;

        public MarketPlaceCouponsVh(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_sell_integral = itemView.findViewById(R.id.tv_sell_integral);
            tv_sell_money = itemView.findViewById(R.id.tv_sell_money);
            iv_sell_money = itemView.findViewById(R.id.iv_sell_money);
        }

        private static MarketPlaceCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new MarketPlaceCouponsVh(inflater.inflate(R.layout.ecard_market_place_coupons_item, parent, false));
        }
    }

    /**
     * Declared as a non-static inner class so that it can read the fragment's list and
     * getActivity().
     */
    public class MarketPlaceCouponsAdapter extends RecyclerView.Adapter<MarketPlaceCouponsVh> {


        @Override
        public MarketPlaceCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return MarketPlaceCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(final MarketPlaceCouponsVh holder, final int position) {
            // Every field is read from the outer list at the bound position.
            holder.tvName.setText(list.get(position).getTypeName());
            new ImageBuilder()
                    .setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10))
                    .display(holder.iv,list.get(position).getCouponImg() );
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up again when the click happens, using the position
                    // captured when the row was bound.
                    getContainerView().goEcardMarketPlaceCouponsDetailsFragmentPage(list.get(position));
                }
            });
            // Holders are recycled, so all three price views are reset to GONE first. The checks
            // below then turn them on, and later checks override earlier ones.
            holder.tv_sell_money.setVisibility(View.GONE);
            holder.tv_sell_integral.setVisibility(View.GONE);
            holder.iv_sell_money.setVisibility(View.GONE);
            // When getCouponType() is 1, getCouponMoneyStrV2() is shown with " THB" appended. When
            // it is 2, getCouponCutOff() is shown with " %" appended.
            if (list.get(position).getCouponType()==1){
                holder.tv_sell_integral.setVisibility(View.VISIBLE);
                holder.tv_sell_integral.setText(list.get(position).getCouponMoneyStrV2()+" THB");
            }
            if (list.get(position).getCouponType()==2){
                holder.tv_sell_integral.setVisibility(View.VISIBLE);
                holder.tv_sell_integral.setText(list.get(position).getCouponCutOff()+" %");
            }
            // When getGetWay() is 6, the points line and its icon are shown.
            if (list.get(position).getGetWay()==6){
                holder.tv_sell_money.setVisibility(View.VISIBLE);
                holder.iv_sell_money.setVisibility(View.VISIBLE);
                holder.tv_sell_money.setText(list.get(position).getSellIntegral()+" Points");
            }
            // When getGetWay() is 8 or getDataType() is 3, this replaces any coupon-type text with
            // getSellMoneyStrV2() plus " THB" and also shows the points line.
            if (list.get(position).getGetWay()==8||list.get(position).getDataType()==3){
                holder.tv_sell_integral.setVisibility(View.VISIBLE);
                holder.tv_sell_integral.setText(list.get(position).getSellMoneyStrV2()+" THB");
                holder.tv_sell_money.setVisibility(View.VISIBLE);
                holder.iv_sell_money.setVisibility(View.VISIBLE);
                holder.tv_sell_money.setText(list.get(position).getSellIntegral()+" Points");
            }
            // Runs after every check that shows the points views, so the points line and icon are
            // always hidden when points are not supported.
            if (list.get(position).isPointNotSupported()){
                holder.tv_sell_money.setVisibility(View.GONE);
                holder.iv_sell_money.setVisibility(View.GONE);
            }
            // Hides the cash text only for the cases that set it from a money value, that is
            // coupon type 1, way 8 or data type 3. Coupon type 2 percentage text stays visible.
            if ((list.get(position).getCouponType()==1||list.get(position).getGetWay()==8||list.get(position).getDataType()==3)&&list.get(position).isCashNotSupported()){
                holder.tv_sell_integral.setVisibility(View.GONE);
                holder.tv_sell_integral.setVisibility(View.GONE);
            }

            // Takes half the screen width minus the dp_70 dimension. For example, with a 1080 px
            // width and dp_70 resolving to 210 px, scPx is 540 - 210 = 330, and height is 330 *
            // 230 / 310 = 244 after integer division. Multiplying before dividing keeps the
            // precision.
            int scPx = (getActivity().getResources().getDisplayMetrics().widthPixels / 2 - getActivity().getResources().getDimensionPixelSize(R.dimen.dp_70));
            int height =scPx*230/310;


            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.iv.getLayoutParams(); // current layout params of the image
            linearParams.height = height; // image height keeps a 310:230 ratio to the column width

            holder.iv.setLayoutParams(linearParams);


        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Converts dp to px using the density of the fragment's activity. Adding 0.5 before the int
     * cast rounds positive values to the nearest integer. For example, 7 dp at density 1.5 gives
     * 10.5 + 0.5 = 11.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * initArgs
     */
    private void initArgs() {

    }

    /**
     * EcardMarketPlaceCouponsFragment Builder
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlaceCouponsFragment> implements Parcelable {

        /**
         * Hands the context to ECardBaseFragmentBuilder.
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * Reads nothing, which matches writeToParcel writing nothing, so a builder carries no
         * state across a parcel.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public EcardMarketPlaceCouponsFragment create() {

            // The fragment gets an empty arguments bundle, so DateType keeps its default "1"
            // unless setDateType is called on the result.
            EcardMarketPlaceCouponsFragment ecardMarketPlaceCouponsFragment = new EcardMarketPlaceCouponsFragment();
            Bundle arguments = new Bundle();
            ecardMarketPlaceCouponsFragment.setArguments(arguments);
            return ecardMarketPlaceCouponsFragment;
        }

        @Override
        public String getPageTag() {
            return EcardMarketPlaceCouponsFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Recreates builders from a parcel through the Parcel constructor.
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
