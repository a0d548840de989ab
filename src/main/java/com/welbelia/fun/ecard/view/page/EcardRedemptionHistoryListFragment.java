/*
 * Lists the coupon redemptions of one membership card, grouped under date headers, with
 * pull-to-refresh and page-by-page loading when the outer scroll view reaches its bottom. The
 * parent passes the card in through setDate, which resets the list and asks the
 * CouponUserListPresenter for page 1. Results come back through showCouponTypeListViewSuccUi,
 * which clears the list on page 1 and appends otherwise. Failures come back through
 * showGetPagedPromotionsFailUi. A ViewAnimator switches between the list, a loading state and
 * empty or failure messages, each of which can be tapped to retry.
 */
package com.welbelia.fun.ecard.view.page;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.CouponUserListPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardRedemptionHistoryListFragment extends ECardBaseFragment implements CouponTypeListView {

    public static final String PAGE_TAG = EcardRedemptionHistoryListFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_title;
    NestedScrollView nsvView;
    /**
     * Holds every page loaded so far for the current card; the adapter reads it directly.
     */
    private List<CouponTypeBean> list = new ArrayList<>();
    private MarketPlaceCouponsAdapter adapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private Subscription mSubscription;
    private CouponUserListPresenter presenter;
    /**
     * Card whose coupons are listed; null until the parent calls setDate, and every request below
     * takes its id from it.
     */
    private MembershipCardBean bean;
    /**
     * Last page that returned items; the next-page request asks for page + 1.
     */
    private int page = 1;

    /**
     * Child 0 shows the list, child 1 is shown while a request is pending, and child 2 or 3 are
     * the empty and failure messages picked in setViewAnimator.
     */
    ViewAnimator viewAnimator;

    View emptyTv;

    View failTv;

    /**
     * 加载列表
     */
    public void setDate(MembershipCardBean membershipCardBean) {
        // The card is kept even before the view exists, so refresh and retry can use it later, but
        // a request is only sent once onViewCreated has created the presenter.
        this.bean = membershipCardBean;
        if (presenter != null) {
            this.list.clear();
            // Resetting to page 1 makes the next success clear the list and start paging from the
            // beginning for the new card.
            page = 1;
            adapter.notifyDataSetChanged();
            viewAnimator.setDisplayedChild(1);
            presenter.CouponUserList(page, 0, bean.getMembershipCardId(), "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ecard_my_redemption_history_list_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until this runs, setDate only stores the card and sends no request.
        presenter = new CouponUserListPresenter();
        presenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume adds.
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
        // The section title is fixed to "COUPONS".
        tv_title.setText("COUPONS");
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (bean != null) {
                            // Refresh always asks for page 1 with an empty time argument; the
                            // success callback then clears the list because the page is 1.
                            presenter.CouponUserList(1, 0, bean.getMembershipCardId(), "");
                        } else {
                            // With no card there is nothing to load, so the spinner is stopped at
                            // once.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        mRecyclerView.setFocusable(false);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the whole list, and
        // its scroll listener below can see the bottom being reached.
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动到底部时加载下一页
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (bean != null && !list.isEmpty()) {
                        // Asks for the page after the last one that returned items, passing the
                        // last loaded item's server time; page only advances on a non-empty
                        // result, so scrolling to the bottom again repeats the same request.
                        presenter.CouponUserList(page + 1, 0, bean.getMembershipCardId(), list.get(list.size() - 1).getCurrentServerTime());
                    }
                }
            }
        });
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty message: show the pending state and reload page 1.
                viewAnimator.setDisplayedChild(1);
                presenter.CouponUserList(1, 0, bean.getMembershipCardId(), "");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the failure message, the same as the empty-message retry.
                viewAnimator.setDisplayedChild(1);
                presenter.CouponUserList(1, 0, bean.getMembershipCardId(), "");
            }
        });
    }

    private void initViews() {
        adapter = new MarketPlaceCouponsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    public void setViewAnimator(boolean isFailed) {
        // Any loaded items show the list; otherwise isFailed picks child 3 over the empty-state
        // child 2.
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(isFailed ? 3 : 2);
        }
    }

    public class MarketPlaceCouponsAdapter extends RecyclerView.Adapter<MarketPlaceCouponsVh> {

        @Override
        public MarketPlaceCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return MarketPlaceCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(MarketPlaceCouponsVh holder, int position) {
            CouponTypeBean couponTypeBean = list.get(position);
            holder.tv_coupon.setText(couponTypeBean.getRemark());
            holder.tv_name.setText(couponTypeBean.getTypeName());
            // The time is formatted with "hh:mm a" and then upper-cased, so "08:30 pm" becomes
            // "08:30 PM".
            holder.tv_time.setText(lowerToCapital(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getAddTime(), "hh:mm a")));
            String addTime = Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getAddTime(), "EEE, dd MMM yyyy");
            // The first row always gets a date header: "Today" when its add date matches the date
            // of its own server time, otherwise the formatted date.
            if (position == 0) {
                holder.tv_today.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);
                if (!addTime.equals(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getCurrentServerTime(), "EEE, dd MMM yyyy"))) {
                    holder.tv_today.setText(addTime);
                } else {
                    holder.tv_today.setText("Today");
                }
            } else {
                // Later rows get a header only when their date differs from the row above; rows on
                // the same date show the separator view instead, so each date heads one group.
                if (!addTime.equals(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position - 1).getAddTime(), "EEE, dd MMM yyyy"))) {
                    holder.tv_today.setVisibility(View.VISIBLE);
                    holder.view.setVisibility(View.GONE);
                    holder.tv_today.setText(addTime);
                } else {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_today.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * 优惠展示item的ViewHolder
     */
    static class MarketPlaceCouponsVh extends RecyclerView.ViewHolder {

        /**
         * 日期分组标题
         */
        TextView tv_today;

        /**
         * 优惠时间
         */
        TextView tv_time;

        /**
         * 优惠名称
         */
        TextView tv_name;

        /**
         * Shows the coupon's remark; view is the separator shown between rows of the same date.
         */
        TextView tv_coupon;

        View view;

        public MarketPlaceCouponsVh(View itemView) {
            super(itemView);
            tv_today = (TextView) itemView.findViewById(R.id.tv_today);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            view = itemView.findViewById(R.id.view);
        }

        private static MarketPlaceCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates one coupon row into the parent without attaching it, as RecyclerView
            // requires.
            return new MarketPlaceCouponsVh(inflater.inflate(R.layout.ecard_redemption_history_item, parent, false));
        }

    }

    @Override
    public void showCouponTypeListViewSuccUi(List<CouponTypeBean> list, int page, String currentServerTime) {
        // The spinner is stopped first, whether or not the page held anything.
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, which covers setDate, refresh and retry; later pages append to
        // it.
        if (page == 1) {
            this.list.clear();
        }
        // An empty page leaves this.page unchanged, so the next bottom scroll asks for the same
        // page again.
        if (list == null || list.size() == 0) {
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        } else {
            this.page = page;
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        }
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isNotFoundErr) {
        mSwipeRefreshLayout.setRefreshing(false);
        setViewAnimator(isNotFoundErr);
    }

    /**
     * 小写变大写
     */
    private String lowerToCapital(String str) {
        // Upper-cases every character from 'a' to 'z' (codes 97 to 122) and leaves all other
        // characters as they are.
        char[] cs = str.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] > 96 && cs[i] < 123) {
                String toUpperString = String.valueOf(cs[i]).toUpperCase();
                // replace changes every occurrence of that letter at once, so letters met again
                // later are already upper-case; for example "08:30 pm" becomes "08:30 PM".
                str = str.replace(String.valueOf(cs[i]), toUpperString);
            }
        }
        return str;
    }

    private void initArgs() {
    }

    public static class Builder extends ECardBaseFragmentBuilder<EcardRedemptionHistoryListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public EcardRedemptionHistoryListFragment create() {
            // Returns a new list fragment with an empty arguments bundle; the card arrives later
            // through setDate.
            EcardRedemptionHistoryListFragment fragment = new EcardRedemptionHistoryListFragment();
            fragment.setArguments(new Bundle());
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
