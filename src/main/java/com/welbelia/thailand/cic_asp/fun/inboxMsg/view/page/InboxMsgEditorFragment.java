/*
 * A fragment whose presenter is built from an inbox message id taken from its arguments. Once the
 * view exists, it binds views, sets the toolbar title and asks the presenter to update the editor;
 * its view callbacks have empty bodies. Builder stores the id under ARG_InboxMsgId and, as a
 * Parcelable, writes and reads only that id.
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

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgEditorPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgEditorView;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;

public class InboxMsgEditorFragment extends InboxMsgBaseFragment<InboxMsgEditorView, InboxMsgEditorPresenter>
    implements InboxMsgEditorView {
  public static final String PAGE_TAG = InboxMsgEditorFragment.class.getSimpleName();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.inbox_msg_item_list, container, false);
    return view;
  }

  @Override
  public InboxMsgEditorPresenter createPresenter() {
    // The arguments must already be set, as Builder.create does. Without them getArguments() is
    // null and this call throws.
    final String inboxMsgId = getArguments().getString(Builder.ARG_InboxMsgId);
    return new InboxMsgEditorPresenter(inboxMsgId);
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
    uiAction();
  }

  void uiAction() {
    findViews(getView());
    initUI();
    // Called last, after views are bound and the title is set.
    presenter.updateInboxMsgEditor();
  }

  private void findViews(final View view) {
    ButterKnife.bind(this, view);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    mToolBarManager.setTitle("Test");
  }

  private void initArgs() {

  }

  private void setOnInteractListener() {
  }

  @Override
  public void closePage() {

  }

  @Override
  public void showInboxMsgAdditionUi() {

  }

  @Override
  public void showInboxMsgModificationUi(final InboxMsgServerInterface.UploadInboxMsgArg arg) {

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

  public static class Builder extends InboxMsgFragmentBuilder<InboxMsgEditorFragment>
      implements Parcelable {
    /**
     * Shared key used by create to write the id and by createPresenter to read it.
     */
    public static final String ARG_InboxMsgId = "ARG_InboxMsgId";

    private String mInboxMsgId;

    /**
     * Passes a null parcel to the protected constructor, which skips reading, so mInboxMsgId stays
     * null. create then stores null under ARG_InboxMsgId and the presenter is built with a null
     * id.
     */
    public static Builder newAdditionInstance() {
      return new Builder(null);
    }

    public Builder(Context context, final String inboxMsgId) {
      super(context);
      mInboxMsgId = inboxMsgId;
    }

    @Override
    public String getPageTag() {
      return PAGE_TAG;
    }

    @Override
    public InboxMsgEditorFragment create() {
      final InboxMsgEditorFragment fragment = new InboxMsgEditorFragment();
      final Bundle args = new Bundle();
      // A null id is stored as null, and getString later returns null for it.
      args.putString(ARG_InboxMsgId, mInboxMsgId);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mInboxMsgId);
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

    protected Builder(Parcel in) {
      // The null check lets newAdditionInstance reuse this constructor without a parcel.
      if (in != null) {
        // Reads the single string that writeToParcel wrote, so the two must stay in step.
        mInboxMsgId = in.readString();
      }
    }
  }
}
