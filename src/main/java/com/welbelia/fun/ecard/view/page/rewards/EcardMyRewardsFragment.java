/*
 * Shows the user's coupon type labels in a vertical list and opens a hotel page for a tapped
 * label. onViewCreated creates and attaches a GetCouponTypeLabelPresenter, binds views and
 * listeners, then starts a fetch. The presenter answers through the GetCouponTypeLabelView
 * callbacks, which stop the swipe spinner, hand the list to the adapter and switch the
 * ViewAnimator. The ViewAnimator child index carries the screen state: 0 for a non-empty list, 1
 * set before the first fetch and before retries, 2 for an empty result and 3 for a failure.
 * Pull-to-refresh and taps on the empty and fail views all issue the same fetch.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsTypeLabelAdapter;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.fun.rewards.other.presenter.GetCouponTypeLabelPresenter;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeLabelView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class EcardMyRewardsFragment extends ECardBaseFragment implements GetCouponTypeLabelView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = EcardMyRewardsFragment.class.getSimpleName();

    GetCouponTypeLabelPresenter mPresenteTypeLabel;

    View iv_return;

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ViewAnimator viewAnimator;

    View emptyTv;
    View failTv;
    private RewardsTypeLabelAdapter adapter;
    /**
     * Replaced by the list from each successful fetch and read by the item click handler, so a
     * tapped adapter position indexes the same list the adapter shows.
     */
    private List<CouponTypeLabelBean> listLabel = new ArrayList<>();



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, whose body is empty, so attaching does nothing beyond
        // the superclass call.
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Mirrors menu visibility onto the root view: false sets it GONE and true sets it VISIBLE.
        // Before the view exists getView() is null, so only the superclass call runs.
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_rewards_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist and be attached before uiAction, because the listeners
        // installed there call it and its callbacks need a view to report to.
        mPresenteTypeLabel=new GetCouponTypeLabelPresenter();
        mPresenteTypeLabel.attachView(this);
        // findViews reads getView(), which is available once onViewCreated runs, so binding
        // happens here and not in onAttach.
        uiAction();

        mPresenteTypeLabel.GetCouponTypeLabeld();
        // Child 1 stays on screen until a success or failure callback selects another child.
        viewAnimator.setDisplayedChild(1);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The flag is cleared here rather than in onPause, so it stays set while the fragment is
        // paused but its view still exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//关屏幕常亮
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//开屏幕常亮
    }

    void dataAction() {
        initArgs();
    }

    /**
     * findViews must run before initUI, since initViews and the listeners use the fields it sets.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
    }

    /**
     * initViews creates the adapter, which setOnInteractListener needs for
     * adapter.setOnClickItemListener; reversing the two calls would leave adapter null at that
     * point.
     */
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

        // The empty and fail views both act as retry buttons: each shows child 1 and fetches
        // again.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                mPresenteTypeLabel.GetCouponTypeLabeld();
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                mPresenteTypeLabel.GetCouponTypeLabeld();
            }
        });


        // Label id 0 passes 0 as the last argument and any other id passes 1, with 1L always
        // third; for example, a label with id 5 and name n calls goEcardHotelFragment(5, n, 1L,
        // 1).
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                if(listLabel.get(pos).getLabelId()==0){
                    getContainerView().goEcardHotelFragment(listLabel.get(pos).getLabelId(),listLabel.get(pos).getLabelName(),1L,0);
                }else{
                    getContainerView().goEcardHotelFragment(listLabel.get(pos).getLabelId(),listLabel.get(pos).getLabelName(),1L,1);

                }
            }
        });

        // Refresh fetches without switching to child 1, so the current child stays on screen under
        // the spinner until a callback replaces it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenteTypeLabel.GetCouponTypeLabeld();

            }
        });
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initViews() {

        getToolBarManager().setTitle("MY REWARDS").dismissToolBarView();


        adapter = new RewardsTypeLabelAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//这里用线性显示 类似于listview
        mRecyclerView.setAdapter(adapter);



    }


    @Override
    public void showGetCouponTypeLabelSuccUi(List<CouponTypeLabelBean> lists ) {
        mSwipeRefreshLayout.setRefreshing(false);
        listLabel=lists;
        adapter.setList(listLabel);

        if (listLabel != null && listLabel.size() > 0) {

            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(2);


        }

    }

    @Override
    public void showGetCouponTypeLabelFailUi(boolean isNetworkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        viewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {}


    /**
     * Creates the fragment with an empty argument Bundle. The builder has no fields of its own, so
     * writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyRewardsFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyRewardsFragment create() {
            EcardMyRewardsFragment fragment = new EcardMyRewardsFragment();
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

        /**
         * Creator required by Parcelable; it rebuilds a Builder through the Parcel constructor.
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
