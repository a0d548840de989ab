/*
 * Shows the user's messages as a paged list with pull-down refresh, next-page loading when
 * scrolled to the end, and retry by tapping the empty or failed text. The presenter owns the
 * message data and paging: the fragment asks it to load, the adapter reads count and items back
 * from it by position, and the presenter drives the screen state through the
 * UserMessageMultiListView callbacks. The first page is requested once views are bound in
 * onViewCreated, and each onResume asks the presenter to check for a refresh. A ViewAnimator
 * switches between list, loading, empty and failed children by index.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter.UserMessageMultiListPresenter;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageMultiListView;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class UserMessage4CommonMultiListFragment extends
        MineBaseFragment<UserMessageMultiListView, UserMessageMultiListPresenter>
        implements UserMessageMultiListView {

    /**
     * Tag returned by Builder.getPageTag; it is the class's simple name.
     */
    public static final String PAGE_TAG = UserMessage4CommonMultiListFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    /**
     * Created by the first showUserMessageListUi and reused afterwards; it reads item count and
     * items straight from the presenter.
     */
    private UserMessageListAdapter mUserMessageListAdapter;
    /**
     * Kept in a field so the scroll listener can read visible and total item positions.
     */
    private LinearLayoutManager mLinearLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.user_message_fragment_list, container, false);
    }

    @Override
    public UserMessageMultiListPresenter createPresenter() {
        return new UserMessageMultiListPresenter("UserMessageType");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs at attach time, before onCreateView, so it must not touch any view
        // field.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Views and listeners are set up before the first load because the presenter's callbacks
        // touch the view animator, swipe layout and recycler view.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after the load started in
        // onViewCreated.
        presenter.checkRefresh();
    }

    /**
     * Filled by ButterKnife in findViews and null before that; every show*Ui callback depends on
     * them.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pay.R.color.colorAccent);

        // The adapter inflates rows with this inflater, so it is set before the adapter can be
        // created.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; upward scrolls and layout passes with dy 0 never
                // request a page.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    // Holds the position just past the last visible row. Example: first visible
                    // 15, 5 visible, 20 items gives 20 >= 20, so the next page is requested; first
                    // visible 10 gives 15 and nothing happens. It can hold on several consecutive
                    // scroll events at the end, so loadNextPage may be called repeatedly.
                    int firstVisibleItemCount = mLinearLayoutManager.findFirstVisibleItemPosition() + visibleItemCount;
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    if (firstVisibleItemCount >= totalItemCount) {
                        presenter.loadNextPage();
                    }
                }
            }
        });

        // Both the empty and the failed message act as retry buttons that reload from the first
        // page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }


    @Override
    public void showUserMessageListUi() {
        // Children are used by index: 0 list, 1 loading, 2 empty, 3 failed.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is created and attached only once; later calls just notify it, so new pages
        // and refreshes redraw from the presenter's current data.
        if (mUserMessageListAdapter != null && mRecyclerView.getAdapter() != null) {
            mUserMessageListAdapter.notifyDataSetChanged();
        } else {
            mUserMessageListAdapter = new UserMessageListAdapter();
            mRecyclerView.setAdapter(mUserMessageListAdapter);
        }
    }

    @Override
    public void showLoadingUserMessageListUi(boolean isFullPageInit, boolean isPullDownFresh, boolean isPullUpFresh) {
        // Only a full-page first load covers the screen with the loading child; refreshes and
        // next-page loads keep the current list visible.
        if (isFullPageInit) {
            mViewAnimator.setDisplayedChild(1);
        }

        // Any load other than a pull-down refresh stops the swipe spinner. Example: a next-page
        // load with flags false, false, true calls setRefreshing(false), while a pull-down with
        // false, true, false leaves the spinner running.
        if (isPullDownFresh != true) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyUserMessageListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUserMessageListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedUserMessageUiAction(UserMessageBean userMessageBean) {
        userMessageBean.getNoticeInfoType();
        userMessageBean.getNoticeInfoContent();
        userMessageBean.getPointId();
        userMessageBean.isInfoOrActivity();
        userMessageBean.getUserNoticeInfoId();
    }



    private void initArgs() {

    }

    /**
     * Inner class because it reads items and count from the fragment's presenter and inflates with
     * the fragment's inflater.
     */
    public class UserMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup container, int viewType) {
            return UserMessageVh.newHolder(mLayoutInflater, container);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final UserMessageVh userMessageVh = (UserMessageVh) holder;
            // Rows are fetched by position from the presenter on every bind, so adapter positions
            // must match the presenter's list order.
            final UserMessageBean userMessageBean = presenter.getUserMessageBean8Position(position);

            userMessageVh.mContentTv.setText(userMessageBean.getNoticeInfoContent());

            // Read messages get lighter grey text, unread ones darker.
            String contentTextColorHexStr = userMessageBean.isRead() ? "#999999" : "#333333";
            userMessageVh.mContentTv.setTextColor(Color.parseColor(contentTextColorHexStr));

            // The time is shown as year/month/day separated by slashes; getLastUpdateTime must not
            // return null here.
            userMessageVh.mTimeTv.setText(userMessageBean.getLastUpdateTime().toString("yyyy/MM/dd"));

            userMessageVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not captured at bind, so it follows rows
                    // that shifted after binding; it can be RecyclerView.NO_POSITION (-1) while
                    // the row is being removed.
                    presenter.selectUserMessage(userMessageVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count comes straight from the presenter, so the adapter keeps no copy of the list.
            return presenter.getUserMessageBeanListCount();
        }
    }

    /**
     * Holder for one row; its three text views are bound by ButterKnife in the constructor.
     */
    public static class UserMessageVh extends RecyclerView.ViewHolder{

        /**
         * Inflates with attachToRoot false so the RecyclerView attaches the row itself.
         */
        private static UserMessageVh newHolder(LayoutInflater layoutInflater, ViewGroup container) {
            return new UserMessageVh(layoutInflater.inflate(com.welbelia.awc.awcconnext.R.layout.user_message_item_list,
                    container, false));
        }

        TextView mTitleTv;
        TextView mContentTv;
        TextView mTimeTv;

        public UserMessageVh(View itemView) {
            super(itemView);

            ButterKnife.bind(UserMessageVh.this, itemView);
        }

        public void bindTo(UserMessageBean userMessageBean) {

        }
    }

    /**
     * Creates the fragment for the MineFragmentBuilder flow and identifies it by PAGE_TAG; it has
     * no fields, so parceling writes and reads nothing.
     */
    public static class Builder extends MineFragmentBuilder<UserMessage4CommonMultiListFragment>
            implements Parcelable {

        @Override
        public UserMessage4CommonMultiListFragment create() {
            UserMessage4CommonMultiListFragment fragment = new UserMessage4CommonMultiListFragment();
            // An empty arguments bundle is set so getArguments is non-null in the new fragment.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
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
         * Parcelable creator; each Builder rebuilt from a parcel is equivalent to a new one, since
         * the parcel holds no data.
         */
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
