/*
 * Shows a membership card's points transactions as a paged list inside a NestedScrollView, with
 * data fetched by MemberIntegralRecordPresenter. Once onViewCreated has created the presenter,
 * setDate, pull-to-refresh and the empty and fail views each request page 1, and scrolling to the
 * very bottom requests the next page. The presenter replies through the two show...Ui callbacks,
 * which merge rows into the shared list, clear the refresh and paging flags, and pick the
 * ViewAnimator child. The adapter reads that same list and CouponType to draw signed amounts and
 * per-day date headers.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.MemberIntegralRecordBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.MemberIntegralRecordPresenter;
import com.welbelia.fun.asp.other.view.inter.MemberIntegralRecordActiveView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardPointsTransactionHistoryListFragment extends ECardBaseFragment implements MemberIntegralRecordActiveView {
    public static final String PAGE_TAG = EcardPointsTransactionHistoryListFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    NestedScrollView nsvView;
    /**
     * A value of 1 draws each amount as a green gain with a plus sign, and any other value draws
     * red deductions. It is also sent with every request.
     */
    public int CouponType;
    private ECardCouponsAdapter adapter;
    private Subscription mSubscription;
    private MemberIntegralRecordPresenter presenter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * The single backing list, written by setDate and the success callback and read by the
     * adapter, which has no copy of its own.
     */
    private List<MemberIntegralRecordBean> list = new ArrayList<>();
    private MembershipCardBean bean;
    /**
     * The last page that came back with rows; the scroll listener asks for page + 1. An empty
     * later page leaves it unchanged, so the next bottom scroll asks for that same page again.
     */
    private int page = 1;
    /**
     * Only the scroll listener sets this, and both presenter callbacks clear it, so at most one
     * next-page request is pending at a time.
     */
    private boolean loadingMore;
    TextView tv_title;

    /**
     * Resets the list to page 1 and reloads for the given card and type. Before onViewCreated the
     * presenter is null, so only the card and type are kept and no request is made.
     */
    public void setDate(MembershipCardBean bean, int couponType) {
        this.bean = bean;
        CouponType = couponType;
        if (presenter != null) {
            list.clear();
            page = 1;
            adapter.notifyDataSetChanged();
            viewAnimator.setDisplayedChild(1);
            presenter.MemberIntegralRecord(page, couponType, bean.getMembershipCardId(), "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        //here we judge the fragment is showing or hiding
        super.setMenuVisibility(menuVisible);
        // Ties the root view's visibility to menu visibility; before the view exists the call only
        // reaches super.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.ecard_points_transaction_history_list_fragment, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setDate treats a non-null presenter as its sign that the views exist. Nothing here
        // starts a load, so a card stored by an earlier setDate is fetched only by a later
        // setDate, a refresh or a click on the empty or fail view.
        presenter = new MemberIntegralRecordPresenter();
        presenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keep-screen-on flag is added in onResume and cleared here, so the screen stays on
        // only while this view is alive.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        //data init action is here
        initArgs();
    }

    /**
     * findViews must run before initUI, because initUI uses the fields it fills, and getView() is
     * only non-null from onViewCreated onward.
     */
    void uiAction() {
        //ui view findview action is here
        findViews(getView());
        //ui view init,setlisener action is here
        initUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = (View) view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (bean != null) {
                    // A refresh always asks for page 1 with an empty time string, and the success
                    // callback then replaces the list. Without a card, the spinner is just
                    // stopped.
                    presenter.MemberIntegralRecord(1, CouponType, bean.getMembershipCardId(), "");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // With nested scrolling off, the outer NestedScrollView scrolls the whole list, so paging
        // is driven by its scroll listener below.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once scrolled to the bottom
                View view = (View) v.getChildAt(0);
                // Matches only when the scroll offset exactly equals the child height minus the
                // viewport height, i.e. the very bottom. For example, content 1800 px in a 600 px
                // viewport triggers at scrollY 1200. A request for page + 1 is sent only when the
                // list has rows and no earlier next-page request is still pending.
                if (scrollY == view.getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (bean != null && !list.isEmpty() && !loadingMore) {
                        loadingMore = true;
                        // The last row's server time is sent alongside page + 1 as the point to
                        // continue from.
                        presenter.MemberIntegralRecord(page + 1, CouponType, bean.getMembershipCardId(), list.get(list.size() - 1).getCurrentServerTime());
                    }
                }
            }
        });

        // Both this view and the fail view expect setDate to have supplied a card, and they reload
        // page 1 after switching to child 1.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.MemberIntegralRecord(1, CouponType, bean.getMembershipCardId(), "");

            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.MemberIntegralRecord(1, CouponType, bean.getMembershipCardId(), "");
            }
        });
    }

    private void initViews() {

        adapter = new ECardCouponsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    private void initArgs() {
    }

    /**
     * Rows win over any error. For example, a failure while 20 rows are shown keeps child 0, while
     * an empty list shows child 3 if isFail is true and child 2 if it is false.
     */
    public void setViewAnimator(boolean isFail) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(isFail ? 3 : 2);
        }
    }

    @Override
    public void showMemberIntegralRecordActiveSuccUi(List<MemberIntegralRecordBean> beans, int page) {
        mSwipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        // Page 1 replaces the list, whether it came from setDate, a refresh or a retry click.
        if (page == 1) {
            list.clear();
        }
        if (beans != null && beans.size() != 0) {
            // The page counter moves forward only when rows actually arrive.
            this.page = page;
            list.addAll(beans);
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        } else {
            // An empty answer keeps the rows already shown; if there are none, the empty view
            // (child 2) appears.
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        }
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean result) {
        mSwipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        // The flag only matters when the list is empty; it then chooses the fail view over the
        // empty view.
        setViewAnimator(result);
    }

    /**
     * Holds one row's views; the bare view is shown only on rows that have no date header.
     */
    static class ECardCouponsVh extends RecyclerView.ViewHolder {
        View view;
        TextView tv_today;
        TextView tv_time;
        TextView tv_name;
        TextView tv_coupon;
        TextView tv_number;

        public ECardCouponsVh(View itemView) {
            super(itemView);
            tv_today = (TextView) itemView.findViewById(R.id.tv_today);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_coupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            view = (View) itemView.findViewById(R.id.view);
        }

        private static ECardCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardCouponsVh(inflater.inflate(R.layout.ecard_points_transaction_history_item, parent, false));
        }
    }


    public class ECardCouponsAdapter extends RecyclerView.Adapter<ECardCouponsVh> {

        @Override
        public ECardCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ECardCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardCouponsVh holder, final int position) {
            final MemberIntegralRecordBean CouponBean = list.get(position);
            // Type 1 always gets a "+" prefix and green. Other types prefix "-" only for positive
            // values, so 30 shows "-30", while -30 and 0 show as they are.
            if (CouponType == 1) {
                holder.tv_number.setText("+" + CouponBean.getRechargeIntegral());
                holder.tv_number.setTextColor(0xFF75B629);
                holder.tv_coupon.setVisibility(View.GONE);
            } else {
                if (CouponBean.getRechargeIntegral() > 0) {
                    holder.tv_number.setText("-" + CouponBean.getRechargeIntegral());
                } else {
                    holder.tv_number.setText("" + CouponBean.getRechargeIntegral());
                }
                holder.tv_number.setTextColor(0xFFB6292A);

                // The remark view ends up hidden in both branches, although its text is still set
                // further down.
                if (TextUtils.isEmpty(CouponBean.getRemark())) {
                    holder.tv_coupon.setVisibility(View.GONE);
                } else {
                    holder.tv_coupon.setVisibility(View.GONE);
                }
            }
            // The 12-hour time is upper-cased, so "09:05 pm" becomes "09:05 PM".
            holder.tv_time.setText(lowerToCapital(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getAddTime(), "hh:mm a")));
            holder.tv_coupon.setText(CouponBean.getRemark());
            holder.tv_name.setText(CouponBean.getDataTypeDesc());
            String todayB = Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getAddTime(), "EEE, dd MMM yyyy");
            // The first row always shows a header. It reads "Today" when the row's date matches
            // the date of its own current server time; otherwise it shows the date, for example
            // "Mon, 03 Jun 2024".
            if (position == 0) {
                holder.tv_today.setVisibility(View.VISIBLE);
                if (!todayB.equals(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getCurrentServerTime(), "EEE, dd MMM yyyy"))) {
                    holder.tv_today.setText(todayB);
                } else {
                    holder.tv_today.setText("Today");
                }
                holder.view.setVisibility(View.GONE);
            } else {
                // A later row gets a header only when its date differs from the row above.
                // Otherwise it hides the header and shows the bare view instead.
                if (!todayB.equals(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position - 1).getAddTime(), "EEE, dd MMM yyyy"))) {
                    holder.tv_today.setVisibility(View.VISIBLE);
                    holder.view.setVisibility(View.GONE);
                    holder.tv_today.setText(todayB);
                } else {
                    holder.tv_today.setVisibility(View.GONE);
                    holder.view.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    /**
     * Upper-cases ASCII a to z only (codes 97 to 122); other characters are left unchanged. Each
     * hit replaces every copy of that letter, so later copies are already upper case when the loop
     * reaches them. For example, "pm" becomes "PM".
     */
    private String lowerToCapital(String ss){
        char[] t = ss.toCharArray();
        String tempchar = "";
        for( int i = 0; i < t.length; i++ ){
            if( t[i] > 96 && t[i] < 123 ){
                tempchar = String.valueOf(t[i]).toUpperCase();
                ss = ss.replace(String.valueOf(t[i]), tempchar);
            }
        }
        return ss;
    }

    /**
     * Builds fresh fragments tagged with PAGE_TAG. It carries no fields, so parceling it writes
     * and reads nothing.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPointsTransactionHistoryListFragment>
            implements Parcelable {
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context mContext) {
            super(mContext);
        }

        /**
         * Reads nothing, which matches writeToParcel writing nothing.
         */
        protected Builder(Parcel in) {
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

        @Override
        public EcardPointsTransactionHistoryListFragment create() {
            EcardPointsTransactionHistoryListFragment frag = new EcardPointsTransactionHistoryListFragment();
            Bundle bundle = new Bundle();
            // The arguments bundle is empty, so the card and type reach the fragment only through
            // setDate.
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }


}
