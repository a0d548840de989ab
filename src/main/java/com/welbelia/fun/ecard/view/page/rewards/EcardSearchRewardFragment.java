/*
 * Shows a search screen for reward coupons: the search action on the text field sends a keyword to
 * a presenter, and the results appear in a two-column grid inside a scroll view. The fragment is
 * the presenter's view. The presenter calls back the loading, success and fail methods, which fill
 * the shared result list and switch the ViewAnimator child. The same list object is handed to the
 * adapter, so a tapped position indexes it directly. Pull to refresh reloads page 1, and scrolling
 * to the exact bottom asks for the next page, passing the last item's server time. The nested
 * Builder creates instances and supplies the page tag.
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsCouponAdapter;
import com.welbelia.fun.rewards.other.presenter.CouponTypeListByRewardPresenter;
import com.welbelia.fun.rewards.other.view.inter.CouponTypeListByRewardView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索reward
 */
public class EcardSearchRewardFragment extends ECardBaseFragment implements CouponTypeListByRewardView {

    /**
     * Created and attached in onViewCreated and detached in onDestroyView, so it is null before
     * the view exists; every listener that calls it is registered after it is set.
     */
    CouponTypeListByRewardPresenter mPresenter;
    /**
     * Shared with the adapter through setList, so the adapter's click positions index this list
     * directly; it is cleared on a new search and when page 1 arrives.
     */
    private List<CouponTypeBean> list = new ArrayList<>();

    public static final String PAGE_TAG =
            EcardSearchRewardFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    EditText et_search;
    View iv_return;
    View iv_close_search;
    /**
     * Last page number that returned items; only the success callback updates it, and only when
     * items arrive, while the scroll listener asks for page + 1.
     */
    private int page = 1;

    private RewardsCouponAdapter adapter;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_search_reward_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is configured with fixed values of 1L and 0L before attachView, so every
        // request from this screen carries them.
        mPresenter = new CouponTypeListByRewardPresenter();
        mPresenter.setSortAndFiflter(1L);
        mPresenter.setLabelId(0L);
        mPresenter.attachView(this);


        // getView is already set when onViewCreated runs, so uiAction can look views up here.
        uiAction();


        // Before any search the animator shows child 4; the callbacks later switch among children
        // 0 to 3.
        viewAnimator.setDisplayedChild(4);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with addFlags in onResume, so the screen is kept awake only while this view
        // exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPresenter != null) {
            // Detaching stops presenter callbacks from reaching views that are being torn down.
            mPresenter.detachView(false);
        }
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
        // Views must be found first, since initUI reads every field that findViews assigns.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        iv_close_search = view.findViewById(R.id.iv_close_search);
        et_search = view.findViewById(R.id.et_search);
        mRecyclerView = view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = view.findViewById(R.id.srl_list);
        nsvView = view.findViewById(R.id.nsv_view);
        viewAnimator = view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
    }

    private void initUI() {
        // initViews creates the adapter that setOnInteractListener then registers a click listener
        // on; reversing the order would dereference a null adapter.
        initViews();
        setOnInteractListener();


    }


    private void setOnInteractListener() {
        // The back arrow and the close icon both finish the host activity; only the back arrow is
        // debounced against repeated taps.
        iv_return.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                getActivity().finish();
            }
        });

        iv_close_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a request; returning false below
                // leaves the event unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text decides emptiness, but the untrimmed text goes to the
                    // presenter, so " shoes " is searched with its spaces.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        // Clearing and notifying first empties the grid at once, before the new
                        // page 1 results arrive.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mPresenter.setSearchKey(et_search.getText().toString());
                        mPresenter.CouponTypeListByReward(true, 1,"");
                    } else {
                        showInfo("Please fill in keywords");
                    }
                }
                return false;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads page 1 with the presenter's current search key and an
                // empty time marker.
                mPresenter.CouponTypeListByReward(false, 1,"");
            }
        });


        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom. With a 3000 px content child in a 1800 px
                // viewport, the request goes out at scrollY 1200. An empty list sends nothing, so
                // paging starts only after a first result.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !list.isEmpty()) {
                    mPresenter
                            .CouponTypeListByReward(false, page + 1,list.get(list.size() - 1).getCurrentServerTime());
                }
            }
        });

        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure view retries page 1 with the same arguments as a fresh
                // search.
                mPresenter.CouponTypeListByReward(true, 1,"");
            }
        });
        //点击事件
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int positon) {
                // The adapter position indexes the shared list, and that item's coupon type id
                // chooses the detail page.
                getContainerView().goEcardRewardDetailsFragment(list.get(positon).getCouponTypeId());
            }
        });
    }

    private void initViews() {
        // The toolbar is hidden, and this layout supplies its own return and close controls.
        getToolBarManager().dismissToolBarView();


        adapter = new RewardsCouponAdapter(getActivity());
        // With the grid not focusable and its nested scrolling off, the outer NestedScrollView
        // does all the scrolling, and the bottom check in the scroll listener depends on that.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);

    }

    private void initArgs() {

    }


    @Override
    public void showCouponTypeListByRewardSuccUi(List<CouponTypeBean> couponTypeBeans, int curPage) {
        // Stops the refresh spinner whatever the result turns out to be.
        mSwipeRefreshLayout.setRefreshing(false);

        // Page 1 replaces the list; any other page appends to it.
        if (curPage == 1) {
            list.clear();
        }

        // A null or empty result keeps the current list and page number, so a later scroll asks
        // for the same next page again; the animator shows the grid if items remain, otherwise
        // child 2.
        if (couponTypeBeans == null || couponTypeBeans.size() == 0) {
            adapter.setList(list);
            setViewAnimator(false);
            return;
        }
        page = curPage;
        list.addAll(couponTypeBeans);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        setViewAnimator(false);
    }

    @Override
    public void showLoadingCouponTypeListByRewardUi() {
        // Child 1 is shown while a load runs.
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showCouponTypeListByRewardFailUi(boolean isEmpty) {
        setViewAnimator(isEmpty);
    }

    /**
     * Any item in the list shows the grid (child 0), whatever isEmpty says. With no items, true
     * shows child 3 and false shows child 2.
     */
    public void setViewAnimator(boolean isEmpty) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            if (isEmpty) {
                viewAnimator.setDisplayedChild(3);
            } else {
                viewAnimator.setDisplayedChild(2);
            }
        }
    }

    /**
     * Builds the fragment for the host container and reports PAGE_TAG as its tag; it is Parcelable
     * but writes and reads no fields, so a parcelled Builder comes back with no state of its own.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardSearchRewardFragment> implements Parcelable {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public EcardSearchRewardFragment create() {
            EcardSearchRewardFragment fragment = new EcardSearchRewardFragment();
            fragment.setArguments(new Bundle());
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

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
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
