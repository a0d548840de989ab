/*
 * Shows a paged two-column grid of reward coupons for one label, with optional category and sort
 * pickers in an overlay. The Builder packs label id, name, sort code and status into arguments.
 * onViewCreated reads them, sets up the list presenter, binds views, fetches labels when status is
 * not 2 and requests page 1. Presenter callbacks fill the shared list that the adapter displays
 * and switch the ViewAnimator between content, loading and two other states. Reaching the bottom
 * of the scroll view asks for the next page, while a picker choice clears the list and reloads
 * from page 1.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsCouponAdapter;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsQueryCriteriaAdapter;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.fun.rewards.other.presenter.CouponTypeListByRewardPresenter;
import com.welbelia.fun.rewards.other.presenter.GetCouponTypeLabelPresenter;
import com.welbelia.fun.rewards.other.view.inter.CouponTypeListByRewardView;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeLabelView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardHotelFragment extends ECardBaseFragment implements CouponTypeListByRewardView, GetCouponTypeLabelView {
    public static final String PAGE_TAG = EcardHotelFragment.class.getSimpleName();

    /**
     * Label whose coupons load first; it also marks the preselected row in the category picker.
     */
    long LabelId;
    String LabelName;
    /**
     * Sort code from the arguments; a value of 0 is replaced by 1, the first sort option.
     */
    long SortAndFiflter;
    /**
     * A value of 2 hides the category and sort bar and skips fetching labels.
     */
    int status;
    private RewardsCouponAdapter adapter;
    private Subscription mSubscription;
    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    View iv_return;
    TextView titleTv;
    TextView tv_category;
    TextView tv_sort_and_filte;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    View ll_type;
    View ll_sort_and_filte;
    View ll_category;
    View ll_query_criteria;
    RecyclerView rv_view_category;
    RecyclerView rv_view_sort_and_filte;
    CouponTypeListByRewardPresenter mPresenter;
    GetCouponTypeLabelPresenter mPresenteTypeLabel;
    /**
     * Backing data for the grid, handed to the adapter with setList; item clicks and paging read
     * it by index.
     */
    private List<CouponTypeBean> list = new ArrayList<>();
    /**
     * Last page that returned items; the next-page request asks for page + 1.
     */
    private int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView() is null before onCreateView and after the view is destroyed, so visibility
        // changes then are skipped.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_hotel_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LabelId = getArguments().getLong("LabelId");
        LabelName = getArguments().getString("LabelName");
        SortAndFiflter = getArguments().getLong("SortAndFiflter");
        // Picker rows map to codes 1 to 3, so 0 falls back to the first option.
        if (SortAndFiflter == 0) {
            SortAndFiflter = 1;
        }
        status = getArguments().getInt("status");
        mPresenter = new CouponTypeListByRewardPresenter();
        mPresenter.setSortAndFiflter(SortAndFiflter);
        mPresenter.setLabelId(LabelId);
        mPresenter.attachView(this);
        // Views must be bound before presenter callbacks can touch them, so the requests below
        // come after this.
        uiAction();
        if (status != 2) {
            mPresenteTypeLabel = new GetCouponTypeLabelPresenter();
            mPresenteTypeLabel.attachView(this);
            mPresenteTypeLabel.GetCouponTypeLabeld();
        }
        // First load: page 1 with an empty cursor string.
        mPresenter.CouponTypeListByReward(false, 1, "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag set in onResume.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The root must hold focus for its key listener to receive events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the picker overlay shows, the first key event of any kind, such as back,
                // closes it and is consumed; otherwise the key passes on.
                if (ll_query_criteria.getVisibility() ==View.VISIBLE){
                    ll_query_criteria.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // find view
        findViews(getView());
        // init UI
        initUI();
    }

    private void findViews(View view) {
        // find view
        iv_return = view.findViewById(R.id.iv_return);
        titleTv = (TextView) view.findViewById(R.id.titleTv_ecard_title_bar);
        tv_category = (TextView) view.findViewById(R.id.tv_category);
        tv_sort_and_filte = (TextView) view.findViewById(R.id.tv_sort_and_filte);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
        ll_type = view.findViewById(R.id.ll_type);
        ll_sort_and_filte = view.findViewById(R.id.ll_sort_and_filte);
        ll_category = view.findViewById(R.id.ll_category);
        ll_query_criteria = view.findViewById(R.id.ll_query_criteria);
        rv_view_category = (RecyclerView) view.findViewById(R.id.rv_view_category);
        rv_view_sort_and_filte = (RecyclerView) view.findViewById(R.id.rv_view_sort_and_filte);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().finish();
            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads page 1 without clearing the list first; the success
                // callback clears it when page 1 arrives.
                mPresenter.CouponTypeListByReward(false, 1, "");
            }
        });
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only at the very bottom: with content 2000 high and a viewport of 800 it
                // fires at scrollY 1200. The last item's server time is sent as a cursor, so an
                // empty list sends no request.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !list.isEmpty()) {
                    mPresenter.CouponTypeListByReward(false, page + 1, list.get(list.size() - 1).getCurrentServerTime());
                }
            }
        });
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries page 1 with the flag set to true, unlike pull to refresh.
                mPresenter.CouponTypeListByReward(true, 1, "");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.CouponTypeListByReward(true, 1, "");
            }
        });
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                // position indexes list, the same list the adapter received through setList.
                getContainerView().goEcardRewardDetailsFragment(list.get(position).getCouponTypeId());
            }
        });
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(true);
            }
        });
        ll_sort_and_filte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(false);
            }
        });
        ll_query_criteria.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ll_query_criteria.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        // The toolbar gets a title but is hidden; titleTv in the layout shows the label name
        // instead.
        getToolBarManager().setTitle("MY REWARDS")
                .dismissToolBarView();
        adapter = new RewardsCouponAdapter(getActivity());
        // Nested scrolling is off so the grid scrolls as part of nsvView, whose scroll listener
        // drives paging.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
        // Status 2 shows only the title, with no picker bar and no sort list set up.
        if (status == 2) {
            titleTv.setText(LabelName);
            ll_type.setVisibility(View.GONE);
        } else {
            titleTv.setText(LabelName);
            ll_type.setVisibility(View.VISIBLE);
            setSpinnerSortAndFilte();
            tv_category.setText(LabelName);
        }
    }

    public void setSpinnerCategory(final List<CouponTypeLabelBean> labelBeans) {
        final List<String> mAreas = new ArrayList<>();
        // Preselects the row whose id equals LabelId; if none matches, row 0 stays selected.
        int position = 0;
        for (int i = 0; i < labelBeans.size(); i++) {
            mAreas.add(labelBeans.get(i).getLabelName());
            if (LabelId == labelBeans.get(i).getLabelId()) {
                position = i;
            }
        }
        // This local adapter shadows the field, so the grid's adapter is reached as
        // EcardHotelFragment.this.adapter below.
        RewardsQueryCriteriaAdapter adapter = new RewardsQueryCriteriaAdapter(getActivity(), mAreas, position);
        rv_view_category.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_view_category.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position2) {
                ll_query_criteria.setVisibility(View.GONE);
                // Clears and refreshes the grid at once so old coupons vanish before the new
                // label's page 1 arrives.
                list.clear();
                titleTv.setText(labelBeans.get(position2).getLabelName());
                tv_category.setText(labelBeans.get(position2).getLabelName());
                EcardHotelFragment.this.adapter.notifyDataSetChanged();
                mPresenter.setLabelId(labelBeans.get(position2).getLabelId());
                mPresenter.CouponTypeListByReward(true, 1, "");
            }
        });
    }

    public void setSpinnerSortAndFilte() {
        final List<String> mAreas = new ArrayList<>();
        mAreas.add("Popularty");
        mAreas.add("Special Rewards");
        mAreas.add("What's New");
        tv_sort_and_filte.setText(mAreas.get(0));
        RewardsQueryCriteriaAdapter adapter = new RewardsQueryCriteriaAdapter(getActivity(), mAreas, 0);
        rv_view_sort_and_filte.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_view_sort_and_filte.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                ll_query_criteria.setVisibility(View.GONE);
                list.clear();
                tv_sort_and_filte.setText(mAreas.get(position));
                EcardHotelFragment.this.adapter.notifyDataSetChanged();
                // Sort codes are the picker row plus one: row 0 gives 1 and row 2 gives 3.
                mPresenter.setSortAndFiflter(position + 1);
                mPresenter.CouponTypeListByReward(true, 1, "");
            }
        });
    }

    /**
     * true opens the category list and false the sort list; the other list is INVISIBLE, not GONE,
     * so it keeps its space in the overlay.
     */
    private void initPopWindow(boolean b) {
        if (b) {
            ll_query_criteria.setVisibility(View.VISIBLE);
            rv_view_category.setVisibility(View.VISIBLE);
            rv_view_sort_and_filte.setVisibility(View.INVISIBLE);
        } else {
            ll_query_criteria.setVisibility(View.VISIBLE);
            rv_view_category.setVisibility(View.INVISIBLE);
            rv_view_sort_and_filte.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCouponTypeListByRewardSuccUi(List<CouponTypeBean> list1, int page) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            list.clear();
        }
        // An empty page leaves page unchanged, so reaching the bottom again asks for the same next
        // page.
        if (list1 == null || list1.size() == 0) {
            adapter.setList(list);
            setViewAnimator(false);
        } else {
            this.page = page;
            list.addAll(list1);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        }
    }

    /**
     * Label list fills the category picker; it is only requested when status is not 2.
     */
    @Override
    public void showGetCouponTypeLabelSuccUi(List<CouponTypeLabelBean> list) {
        setSpinnerCategory(list);
    }

    @Override
    public void showLoadingCouponTypeListByRewardUi() {
        // Child 1 is the loading state.
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showCouponTypeListByRewardFailUi(boolean pullToRefresh) {
        setViewAnimator(pullToRefresh);
    }

    /**
     * Picks the animator child: 0 when any coupons are listed, otherwise 3 when the flag is true
     * and 2 when it is false.
     */
    public void setViewAnimator(boolean loadingDialogEnable) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else if (loadingDialogEnable) {
            viewAnimator.setDisplayedChild(3);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void showGetCouponTypeLabelFailUi(boolean b) {

    }

    public static class Builder extends ECardBaseFragmentBuilder<EcardHotelFragment> implements Parcelable {

        long LabelId;
        String LabelName;
        long SortAndFiflter;
        int status;

        public Builder(Context context, long LabelId, String LabelName, long SortAndFiflter, int status) {
            super(context);
            this.LabelId = LabelId;
            this.LabelName = LabelName;
            this.SortAndFiflter = SortAndFiflter;
            this.status = status;
        }

        @Override
        public EcardHotelFragment create() {
            EcardHotelFragment fragment = new EcardHotelFragment();
            Bundle bundle = new Bundle();
            // Keys must match the ones onViewCreated reads; a missing key reads back as 0 or null.
            bundle.putLong("LabelId", LabelId);
            bundle.putString("LabelName", LabelName);
            bundle.putLong("SortAndFiflter", SortAndFiflter);
            bundle.putInt("status", status);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor below, which reads the fields back in
            // the same sequence.
            dest.writeLong(this.LabelId);
            dest.writeString(this.LabelName);
            dest.writeLong(this.SortAndFiflter);
            dest.writeInt(this.status);
        }

        protected Builder(Parcel in) {
            this.LabelId = in.readLong();
            this.LabelName = in.readString();
            this.SortAndFiflter = in.readLong();
            this.status = in.readInt();
        }
    }

    private void initArgs() {
    }

}
