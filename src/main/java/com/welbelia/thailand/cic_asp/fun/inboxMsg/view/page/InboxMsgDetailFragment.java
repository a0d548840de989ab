/*
 * Shows one inbox message passed in through the fragment arguments and lets the user hand it on
 * for handling. Builder.create serializes the message bean into the arguments; onViewCreated reads
 * it back, fills the content and date views, builds a PushMsgPresenter from the message's class
 * id, message id and content, and has an operation presenter mark the message read. The
 * check-detail button then calls the push presenter, whose callbacks can close the page or open an
 * OT request screen. Analytics page timing runs from onResume to onPause. Builder is Parcelable
 * and carries only the bean.
 */
package com.welbelia.thailand.cic_asp.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgDetailPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.thailand.cic_asp.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class InboxMsgDetailFragment extends InboxMsgBaseFragment<InboxMsgDetailView, InboxMsgDetailPresenter>
    implements InboxMsgDetailView, PushMsgView, InboxMsgOperationsView {
  /**
   * Simple class name, returned by Builder.getPageTag to identify this page.
   */
  public static final String PAGE_TAG = InboxMsgDetailFragment.class.getSimpleName();

  /**
   * Key the Builder stores the serialized bean under and that onViewCreated and initViews read it
   * back from.
   */
  public static final String EXTRA_InboxMsgBean = "EXTRA_InboxMsgBean";

  // bound by InboxMsgDetailFragment$$ViewBinder
  TextView mContentTv;

  TextView mAddTimeTv;

  Button mCheckDetailBtn;

  /**
   * Both presenters are created in onViewCreated, so they are null until the view exists.
   */
  private InboxMsgOperationPresenter mInboxMsgOperationPresenter;
  private PushMsgPresenter           mPushMsgPresenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.inbox_msg_fragment_detail, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public InboxMsgDetailPresenter createPresenter() {
    return new InboxMsgDetailPresenter("15150B3A1F7C8F4F");
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getView() only returns the new view once onCreateView has finished, so uiAction cannot run
    // any earlier than this callback.
    uiAction();

    final InboxMsgBean inboxMsg = (InboxMsgBean)getArguments().getSerializable(EXTRA_InboxMsgBean);
    // The class id arrives as a string and must be a decimal integer: "3" gives 3, and text that
    // is not a number makes parseInt throw.
    final int classId = Integer.parseInt(inboxMsg.getClassID());
    mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(classId, inboxMsg.getMsgID(), inboxMsg.getContent()));
    mPushMsgPresenter.attachView(this);

    mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
    mInboxMsgOperationPresenter.attachView(this);
    // Runs each time the view is created, so the message is marked read whenever the page is
    // shown.
    mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsg.getInboxMsgId());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    mPushMsgPresenter.detachView(false);
  }

  void uiAction() {
    findViews(getView());
    initUI();
  }

  private void findViews(final View view) {
    ButterKnife.bind(this, view);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    mToolBarManager.setTitle(getString(R.string.inbox_msg_detail_title));

    final InboxMsgBean inboxMsg = (InboxMsgBean)getArguments().getSerializable(EXTRA_InboxMsgBean);
    mContentTv.setText(inboxMsg.getContent());
    // The pattern gives a four-digit year, then two-digit month and day, split by slashes; a fixed
    // locale keeps the output the same on any device.
    mAddTimeTv.setText(inboxMsg.getAddTime().toString("yyyy/MM/dd", Locale.UK));
  }

  private void setOnInteractListener() {
    // The listener is set before mPushMsgPresenter is assigned, but a click can only arrive after
    // onViewCreated returns, when the presenter exists.
    mCheckDetailBtn.setOnClickListener(new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(final View v) {
        super.showMethodPathInLogCat();
        mPushMsgPresenter.startHandling4InboxMsg();
      }
    });
  }

  private void initArgs() {
  }

  @Override
  public void showEmptyInboxMsgDetailUi() {

  }

  @Override
  public void showFailInboxMsgDetailUi() {

  }

  @Override
  public void showInboxMsgDetailUi() {

  }

  @Override
  public void showLoadingInboxMsgDetailUi() {

  }

  @Override
  public void closePage() {
    mContainerView.pageBack();
  }

  @Override
  public void showOtRequestUi(final String requestId) {
    // Opens the OT request detail screen for the id the push presenter supplies.
    OtRequestActivity.startDetail(this.getContext(), requestId);
  }

  @Override
  public void showAnnounceUi(final String content) {

  }

  @Override
  public void onResume() {
    super.onResume();

    //fragment页面计时调用的接口
    MobclickAgent.onPageStart("通知详情");
    MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();

    //fragment页面结束计时调用的接口
    MobclickAgent.onPageEnd("通知详情");
    MobclickAgent.onPause(getActivity());
  }

  /**
   * Builds the fragment from a message bean; being Parcelable, it can be stored in a parcel and
   * later recreate an equal fragment.
   */
  public static class Builder extends InboxMsgFragmentBuilder<InboxMsgDetailFragment>
      implements Parcelable {
    private InboxMsgBean mInboxMsgBean;

    public Builder(Context context, final InboxMsgBean inboxMsgBean) {
      super(context);
      mInboxMsgBean = inboxMsgBean;
    }

    @Override
    public String getPageTag() {
      return PAGE_TAG;
    }

    @Override
    public InboxMsgDetailFragment create() {
      // A new fragment with its own arguments bundle is made on each call.
      final InboxMsgDetailFragment fragment = new InboxMsgDetailFragment();
      final Bundle args = new Bundle();
      args.putSerializable(EXTRA_InboxMsgBean, mInboxMsgBean);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Only the bean is written; the context given to the public constructor is not parcelled.
      dest.writeSerializable(mInboxMsgBean);
    }

    public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
     * Restores the bean in the order writeToParcel wrote it. This path passes no context to the
     * superclass, which is built through its no-argument constructor.
     */
    protected Builder(Parcel in) {
      mInboxMsgBean = (InboxMsgBean)in.readSerializable();
    }
  }
}
