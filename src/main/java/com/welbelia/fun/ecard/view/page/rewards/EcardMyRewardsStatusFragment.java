/*
 * Shows one paged list of the user's coupons for a given status, taken from the "Status" argument
 * and handed to a CouponUserListGroupByRewardPresenter. Page 1 is requested with an empty string
 * on view creation, on refresh, on retry, and on a resume that finds the parent's static flag for
 * this status set. Scrolling the NestedScrollView to its bottom requests the next page and passes
 * the last item's getCurrentServerTime. The presenter answers through the
 * CouponUserListGroupByRewardView callbacks, which clear or extend the shared list, record the
 * page number and pick the ViewAnimator child: 0 with items, 1 while loading, 2 when empty, 3 on a
 * network failure with no items.
 */
package com.welbelia.fun.ecard.view.page.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsMyRewardsStatusAdapter;
import com.welbelia.fun.rewards.other.presenter.CouponUserListGroupByRewardPresenter;
import com.welbelia.fun.rewards.other.view.inter.CouponUserListGroupByRewardView;

import java.util.ArrayList;
import java.util.List;

public class EcardMyRewardsStatusFragment extends ECardBaseFragment implements CouponUserListGroupByRewardView {

    public static final String PAGE_TAG = EcardMyRewardsStatusFragment.class.getSimpleName();


    /**
     * Created in onViewCreated, so onResume, which runs later, can read its status without a null
     * check; detached in onDestroyView.
     */
    private CouponUserListGroupByRewardPresenter mPresenter;


    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    NestedScrollView nsvView;


    ViewAnimator viewAnimator;

    View emptyTv;
    View failTv;


    TextView tv_title;

    TextView tv_my_points;



    private RewardsMyRewardsStatusAdapter adapter;

    /**
     * The one list the adapter receives: page 1 clears it, later pages append to it, and the
     * scroll and click handlers index into it.
     */
    private List<CouponTypeBean> list = new ArrayList<>();


    /**
     * Last page that returned items; the scroll handler asks for page + 1. An empty page leaves it
     * unchanged: if page is 2 and page 3 comes back empty, the next bottom scroll asks for page 3
     * again.
     */
    private int page = 1;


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
        return inflater.inflate(R.layout.ecard_my_rewards_status_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter = new CouponUserListGroupByRewardPresenter();
        mPresenter.attachView(this);
        // getInt returns 0 when the key is missing, so a fragment not made by Builder gets status
        // 0 and, in onResume, follows the status-2 flag.
        mPresenter.setStatus(getArguments().getInt("Status"));
        // uiAction runs before the first fetch because the callbacks use viewAnimator, the adapter
        // and the swipe layout it sets up.
        uiAction();

        viewAnimator.setDisplayedChild(1);
        mPresenter.CouponUserListGroupByRewardd(1,"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//关屏幕常亮


        if (mPresenter != null) {
            mPresenter.detachView(false);
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//开屏幕常亮

       // Status 1 follows is_staus_v1 and every other status follows is_staus_v2. The flag is
       // cleared after the reload, so later resumes skip it until the parent's view is created
       // again.
       if(mPresenter.getStatus() == 1){
           if(EcardMyRewardsListFragment.is_staus_v1){
               viewAnimator.setDisplayedChild(1);
               mPresenter.CouponUserListGroupByRewardd(1,"");
               EcardMyRewardsListFragment.is_staus_v1=false;
           }
       }else{
           if(EcardMyRewardsListFragment.is_staus_v2){
               viewAnimator.setDisplayedChild(1);
               mPresenter.CouponUserListGroupByRewardd(1,"");
               EcardMyRewardsListFragment.is_staus_v2=false;
           }
       }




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
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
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
                mPresenter.CouponUserListGroupByRewardd(1,"");
            }
        });

        mRecyclerView.setFocusable(false);
        // Paging is driven by nsvView's scroll position, not by the RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);

        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom means scrollY equals the content height minus the viewport height. With
                // content 2000 px tall and an 800 px viewport, only scrollY 1200 counts. Every
                // scroll event that lands there with a non-empty list sends a request.
                boolean scrollBottom = scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
                if (!scrollBottom || list.isEmpty()) {
                    return;
                }
                // The next page is keyed by page + 1 and the last loaded item's
                // getCurrentServerTime, whereas page 1 requests pass an empty string.
                mPresenter.CouponUserListGroupByRewardd(page+1,list.get(list.size()-1).getCurrentServerTime());
            }
        });


        // The empty and fail views both retry from page 1 after showing child 1.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                mPresenter.CouponUserListGroupByRewardd(1,"");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                mPresenter.CouponUserListGroupByRewardd(1,"");
            }
        });


        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int pos) {
                // Status 1 opens the details by getCouponTypeId with false; any other status opens
                // them by getCouponUserId with true.
                if(list.get(pos).getStatus()==1){//可用的
                    getContainerView().goEcardMyRewardDetailsFragment(list.get(pos).getCouponTypeId(),false);
                }else{//过期的
                    getContainerView().goEcardMyRewardDetailsFragment(list.get(pos).getCouponUserId(),true);
                }

            }
        });

    }

    private void initViews() {


        adapter = new RewardsMyRewardsStatusAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//这里用线性显示 类似于listview
        mRecyclerView.setAdapter(adapter);


    }


    @Override
    public void showCouponUserListGroupByRewardSuccUi(List<CouponTypeBean> lists , int nowPage) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (nowPage == 1) {
            list.clear();
        }
        if ((lists != null && lists.size() != 0)) {
            page = nowPage;
            list.addAll(lists);
            adapter.setList(list);
            setViewAnimator(false);
            return;
        }

        adapter.setList(list);
        setViewAnimator(false);
    }

    @Override
    public void showLoadingCouponUserListGroupByRewardUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showCouponUserListGroupByRewardFailUi(boolean isNetworkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        setViewAnimator(isNetworkError);
    }

    /**
     * Any items select child 0. With none, true selects 3 and false selects 2, so a failure that
     * is not a network error looks the same as an empty result.
     */
    public void setViewAnimator(boolean isNetworkError) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(isNetworkError ? 3 : 2);
        }
    }

    private void initArgs() {}

    public static class Builder extends ECardBaseFragmentBuilder<EcardMyRewardsStatusFragment> implements Parcelable {
        /**
         * Status written into the "Status" argument by create and carried through the Parcel as a
         * single int.
         */
        int staus;

        public Builder(Context context, int staus) {
            super(context);
            this.staus = staus;
        }

        @Override
        public EcardMyRewardsStatusFragment create() {
            EcardMyRewardsStatusFragment fragment = new EcardMyRewardsStatusFragment();
            Bundle args = new Bundle();
            args.putInt("Status", staus);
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
            dest.writeInt(this.staus);
        }

        /**
         * Reads the single int that writeToParcel wrote, in the same order.
         */
        protected Builder(Parcel in) {
            this.staus = in.readInt();
        }

        /**
         * Creator required by Parcelable; it restores staus through the Parcel constructor.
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
