/*
 * Editor page for one user message. The message ID travels from the Builder into the fragment's
 * argument bundle and is read back when the presenter is created. After the views are bound, the
 * presenter is asked to update the editor. It answers through the detail-state callbacks, the
 * addition and modification callbacks, and closePage. A builder with a null ID is meant for adding
 * a message.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter.UserMessageEditorPresenter;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageEditorView;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;

public class UserMessageEditorFragment extends MineBaseFragment<UserMessageEditorView, UserMessageEditorPresenter>
    implements UserMessageEditorView {

  public static final String PAGE_TAG = UserMessageEditorFragment.class.getSimpleName();
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.user_message_item_list, container, false);
    return view;
  }

  @Override
  public UserMessageEditorPresenter createPresenter() {
    // Depends on arguments set by Builder.create. Without them getArguments() returns null and
    // this line throws. With a builder from newAdditionInstance the ID read here is null.
    String userMessageId = getArguments().getString(Builder.ARG_UserMessageId);
    return new UserMessageEditorPresenter(userMessageId);
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // initArgs runs before the view exists.
    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    uiAction();
  }

  void uiAction() {
    findViews(getView());
    initUI();
    // The presenter is asked only after binding, so its callbacks find the views ready.
    presenter.updateUserMessageEditor();
  }

  private void findViews(View view) {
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

  @Override public void showUserMessageDetailUi() {

  }

  @Override public void showLoadingUserMessageDetailUi() {

  }

  @Override public void showEmptyUserMessageDetailUi() {

  }

  @Override public void showFailUserMessageDetailUi() {

  }

  @Override public void showUserMessageAdditionUi() {

  }

  @Override public void showUserMessageModificationUi(
      UserMessageServerInterface.UploadUserMessageArg uploadUserMessageArg) {

  }

  @Override public void closePage() {

  }

  public static class Builder extends MineFragmentBuilder<UserMessageEditorFragment>
      implements Parcelable {
    /**
     * The one key shared by create and createPresenter; both must use it for the ID to arrive.
     */
    public static final String ARG_UserMessageId = "ARG_UserMessageId";

    private String mUserMessageId;

    public static Builder newAdditionInstance() {
      // The single null argument resolves to the Parcel constructor, which sets nothing, so this
      // builder has no context and a null message ID.
      return new Builder(null);
    }

    public Builder(Context context, String userMessageId) {
      super(context);
      // Kept only until create copies it into the fragment's arguments.
      this.mUserMessageId = userMessageId;
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    @Override public UserMessageEditorFragment create() {
      UserMessageEditorFragment fragment = new UserMessageEditorFragment();
      Bundle bundle = new Bundle();
      // Stores the ID even when it is null, which is the addition case.
      bundle.putString(ARG_UserMessageId, mUserMessageId);
      // set args before next line of code
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * mUserMessageId is not written, so a builder restored from a Parcel has a null ID and creates
     * an addition-style fragment.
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


}
