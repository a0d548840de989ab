/*
 * Shows a paged, pull-to-refresh list of user messages of one type and opens the one the user
 * picks. The fragment drives two presenters. The list presenter from createPresenter owns the data
 * and paging, and the adapter reads rows and counts straight from it. The opener presenter exists
 * only while the view does, and turns a selection into one of the show…Detail calls. After the
 * views are bound the first page is requested. The list presenter then switches the ViewAnimator
 * between list (0), loading (1), empty (2) and failure (3) through the show…Ui callbacks.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter.UserMessageMultiListPresenter;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter.UserMessageOpenerPresenter;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageMultiListView;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageOpenerView;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.main.view.page.AppPushMsgActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.Locale;

public class UserMessage4InfoActivityMultiListFragment
    extends MineBaseFragment<UserMessageMultiListView, UserMessageMultiListPresenter>
    implements UserMessageMultiListView, UserMessageOpenerView {

  public static final String PAGE_TAG =
      UserMessage4InfoActivityMultiListFragment.class.getSimpleName();
  // bound by the generated ViewBinder
  SwipeRefreshLayout mSwipeRefreshLayout;
  RecyclerView mRecyclerView;
  ViewAnimator mViewAnimator;
  TextView mEmptyTv;
  TextView mFailTv;
  /**
   * Kept as a field because the scroll listener asks it for visible and total item counts.
   */
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Stored for the adapter's onCreateViewHolder.
   */
  private LayoutInflater mLayoutInflater;
  /**
   * Created lazily by showUserMessageListUi and kept across view recreation.
   */
  private UserMessageListAdapter mUserMessageListAdapter;
  /**
   * Attached in onViewCreated, detached in onDestroyView.
   */
  private UserMessageOpenerPresenter mUserMessageOpenerPresenter;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's container attaches the returned view itself.
    View view = inflater.inflate(R.layout.user_message_fragment_list, container, false);
    return view;
  }

  @Override
  public UserMessageMultiListPresenter createPresenter() {
    // This string fixes the message type the list presenter loads for this page.
    return new UserMessageMultiListPresenter("USER_MESSAGE_TYPE_InfoActivity");
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Runs before any view exists, so work done in dataAction must not touch view fields.
    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getView() already returns the view from onCreateView here, so binding in uiAction can
    // succeed.
    uiAction();
    // A fresh opener is made for each view lifetime, paired with the detach in onDestroyView.
    mUserMessageOpenerPresenter = new UserMessageOpenerPresenter();
    mUserMessageOpenerPresenter.attachView(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mUserMessageOpenerPresenter.detachView(false);
  }

  void uiAction() {
    findViews(getView());
    initUI();
    // Requests page one every time the view is created, not only on the first attach.
    presenter.reLoadFirstPage();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, including the first one right after onViewCreated.
    presenter.checkRefresh();
  }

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
    // Uses the host activity's context, so getActivity() must be non-null at this point.
    mLayoutInflater = LayoutInflater.from(getActivity());
  }

  private void setOnInteractListener() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Pull-to-refresh restarts from page one.
        presenter.reLoadFirstPage();
      }
    });

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward and horizontal scrolls never trigger paging.
        if (dy > 0) //check for scroll down
        {
          int visibleItemCount = mLinearLayoutManager.getChildCount();
          int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
          int totalItemCount = mLinearLayoutManager.getItemCount();

          // The end is in view when first visible + visible count reaches the total. For example,
          // 10 rows shown from position 35 of 45 gives 45 ≥ 45, so the next page is asked for.
          // This fires on every further downward scroll event while the end stays in view, so
          // loadNextPage can be called several times in a row.
          if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
            presenter.loadNextPage();
          }
        }
      }
    });

    // The empty and failure texts both act as retry buttons that reload page one.
    mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        presenter.reLoadFirstPage();
      }
    });

    mFailTv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        presenter.reLoadFirstPage();
      }
    });
  }

  @Override public void showUserMessageListUi() {
    mViewAnimator.setDisplayedChild(0);
    // A recreated RecyclerView has no adapter even though the field kept the old one, so in that
    // case a new adapter is set. Otherwise a full notify redraws all rows from the presenter.
    if (mUserMessageListAdapter == null || mRecyclerView.getAdapter() == null) {
      mUserMessageListAdapter = new UserMessageListAdapter();
      mRecyclerView.setAdapter(mUserMessageListAdapter);
    } else {
      mUserMessageListAdapter.notifyDataSetChanged();
    }
  }

  @Override public void showLoadingUserMessageListUi(boolean refresh, boolean loadingNext,
      boolean newPageAdded) {
    // Only a full reload swaps to the loading child; loading a next page keeps the list visible.
    if (refresh) {
      mViewAnimator.setDisplayedChild(1);
    }
    // The pull-to-refresh spinner is stopped unless a next page is loading.
    if (!loadingNext) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override public void showEmptyUserMessageListUi() {
    mViewAnimator.setDisplayedChild(2);
  }

  @Override public void showFailUserMessageListUi() {
    mViewAnimator.setDisplayedChild(3);
  }

  @Override
  public void showSelectedUserMessageUiAction(UserMessageBean userMessageBean) {
    userMessageBean.getNoticeInfoType();
    userMessageBean.getNoticeInfoContent();
    userMessageBean.getPointId();
    userMessageBean.isInfoOrActivity();
    userMessageBean.getUserNoticeInfoId();
    // Hands id, type, content, point ID and the info/activity flag to the opener, which answers
    // with one of the show…Detail callbacks below.
    mUserMessageOpenerPresenter.dealListMessage(userMessageBean.getUserNoticeInfoId(), userMessageBean.getNoticeInfoType(),
        userMessageBean.getNoticeInfoContent(), userMessageBean.getPointId(), userMessageBean.isInfoOrActivity());
  }

  @Override
  public void showSystemMessage(String content) {
    // Starts the push-message screen from the host activity, passing 0 and null as they stand,
    // with the content.
    AppPushMsgActivity.start(getContent(), 0, null, content);
  }
  @Override public void showBrightWayClubApplicationDetail() {

  }

  @Override public void showPureMessageDetail(String content) {
    AppPushMsgActivity.start(getContent(), 0, null, content);

  }

  @Override public void showBrightWayActivityDetail(long infoId) {
  }

  @Override public void showBrightWayInfoDetail(long infoId) {
  }

  @Override
  public void showCircleMessageDetail(long circleId) {
  }

  @Override
  public void showBrightWayActivityOrderDetail(String pointId) {
  }

  private void initArgs() {

  }

  /**
   * Returns getActivity(), which is null when the fragment is not attached.
   */
  private Context getContent() {
    return getActivity();
  }

  /**
   * Builds the fragment with an empty argument bundle and supplies PAGE_TAG to the page host.
   */
  public static class Builder extends MineFragmentBuilder<UserMessage4InfoActivityMultiListFragment>
      implements Parcelable {

    public Builder(Context context) {
      super(context);
    }

    public Builder() {
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    @Override public UserMessage4InfoActivityMultiListFragment create() {
      UserMessage4InfoActivityMultiListFragment fragment = new UserMessage4InfoActivityMultiListFragment();
      Bundle bundle = new Bundle();
      // set args before next line of code
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so a restored builder carries no
     * state.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
    }

    protected Builder(Parcel in) {
    }

    public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
      @Override public Builder createFromParcel(Parcel source) {
        return new Builder(source);
      }

      @Override public Builder[] newArray(int size) {
        return new Builder[size];
      }
    };
  }

  public static class UserMessageVh extends RecyclerView.ViewHolder {
    // bound by the generated ViewBinder
    TextView mTitleTv;
    TextView mContentTv;
    TextView mTimeTv;

    /**
     * The parent supplies layout params, but the row is not attached here; RecyclerView attaches
     * it.
     */
    private static UserMessageVh newHolder(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.user_message_item_list_info_activity, parent, false);
      UserMessageVh userMessageVh = new UserMessageVh(view);
      return userMessageVh;
    }

    public UserMessageVh(View itemView) {
      super(itemView);
      // Fills the three text fields so onBindViewHolder can use them straight away.
      ButterKnife.bind(this, itemView);
    }

    public void bindTo(UserMessageBean userMessageBean) {

    }
  }

  /**
   * Inner rather than static so it can reach the fragment's presenter and mLayoutInflater.
   */
  public class UserMessageListAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return UserMessageVh.newHolder(mLayoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
      // The cast holds because onCreateViewHolder only ever creates UserMessageVh.
      final UserMessageVh userMessageVh = (UserMessageVh) vh;
      final UserMessageBean userMessageBean = presenter.getUserMessageBean8Position(position);
      userMessageVh.mTitleTv.setText(userMessageBean.getNoticeName());
      userMessageVh.mContentTv.setText(userMessageBean.getNoticeViceName());
      // Read messages get grey content text, unread ones darker. The colour is set on every bind
      // so recycled rows do not keep the old one.
      final String color = userMessageBean.isRead() ? "#999999" : "#333333";
      userMessageVh.mContentTv.setTextColor(Color.parseColor(color));
      // The pattern gives a four-digit year, two-digit month and two-digit day separated by
      // slashes; a fixed locale keeps the output the same whatever the device language.
      userMessageVh.mTimeTv.setText(
          userMessageBean.getLastUpdateTime().toString("yyyy/MM/dd", Locale.UK));
      userMessageVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
        @Override public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();
          // getAdapterPosition is read at click time, so a row moved since it was bound still
          // selects its current item.
          presenter.selectUserMessage(userMessageVh.getAdapterPosition());
        }
      });
    }

    @Override
    public int getItemCount() {
      // The count always comes from the presenter, so the adapter and presenter cannot disagree on
      // size.
      return presenter.getUserMessageBeanListCount();
    }
  }
}
