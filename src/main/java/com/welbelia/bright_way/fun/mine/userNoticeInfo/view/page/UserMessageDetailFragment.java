/*
 * Message detail page built on MineBaseFragment. Its presenter is created with a fixed ID string,
 * and once the view is created and bound it is asked to update the detail. Results come back
 * through the four show…DetailUi callbacks. The nested Builder gives the page host a tag and
 * creates instances with an empty argument bundle.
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
import com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter.UserMessageDetailPresenter;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageDetailView;
import com.welbelia.bright_way.fun.mine.view.base.MineBaseFragment;
import com.welbelia.bright_way.fun.mine.view.base.MineFragmentBuilder;

public class UserMessageDetailFragment extends MineBaseFragment<UserMessageDetailView, UserMessageDetailPresenter>
    implements UserMessageDetailView {

  public static final String PAGE_TAG = UserMessageDetailFragment.class.getSimpleName();
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflates the shared message row layout as this page's whole view.
    View view = inflater.inflate(R.layout.user_message_item_list, container, false);
    return view;
  }

  @Override
  public UserMessageDetailPresenter createPresenter() {
    return new UserMessageDetailPresenter("15150B3A1F7C8F4F");
  }

  /**
   * initArgs runs here, before any view exists.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    uiAction();
    // Called after uiAction, so the views are bound and the toolbar titled before any presenter
    // callback can arrive.
    presenter.updateUserMessageDetail();
  }

  void uiAction() {
    findViews(getView());
    initUI();
  }

  private void findViews(View view) {
    ButterKnife.bind(this, view);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    // mToolBarManager comes from MineBaseFragment.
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
  public static class Builder extends MineFragmentBuilder<UserMessageDetailFragment>
      implements Parcelable {

    public Builder(Context context) {
      super(context);
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    /**
     * The bundle stays empty, so the fragment gets non-null but empty arguments.
     */
    @Override public UserMessageDetailFragment create() {
      UserMessageDetailFragment fragment = new UserMessageDetailFragment();
      Bundle bundle = new Bundle();
      // set args before next line of code
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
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
