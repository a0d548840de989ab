/*
 * Shows the detail page for one forget-password id. The Builder stores the id in the fragment's
 * argument Bundle under "ARG_ForgetPwdId", and onViewCreated reads it back to build a
 * ForgetPwdDetailPresenter. That presenter is attached with this fragment as its
 * ForgetPwdDetailView. The views are then bound and the toolbar titled, and only after that is the
 * detail update requested. onDestroyView detaches the presenter, so each view lifetime gets its
 * own presenter, created in onViewCreated and detached when the view is torn down.
 */
package com.welbelia.fun.forgetpwd.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.forgetpwd.presenter.ForgetPwdDetailPresenter;
import com.welbelia.fun.forgetpwd.view.base.ForgetPwdBaseFragment;
import com.welbelia.fun.forgetpwd.view.base.ForgetPwdBaseFragmentBuilder;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdDetailView;

public class ForgetPwdDetailFragment extends ForgetPwdBaseFragment implements ForgetPwdDetailView {
    /**
     * The simple class name, which Builder.getPageTag returns, so every Detail builder reports the
     * same tag whatever id it carries.
     */
    public static final String PAGE_TAG = ForgetPwdDetailFragment.class.getSimpleName();

    /**
     * Package-private view references set by findViews; they are null until onViewCreated has run,
     * and onDestroyView does not clear them.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mTitleTv;
    ImageView mIconIv;

    /**
     * Null until onViewCreated; onDestroyView dereferences it, so it depends on onViewCreated
     * having run for the same view.
     */
    private ForgetPwdDetailPresenter mForgetPwdDetailPresenter;

    /**
     * Runs before any view exists, so the work started here through dataAction must not touch the
     * view fields.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.forgetpwd_fragment_detail, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is only set when the fragment comes from Builder.create or an explicit
        // setArguments; the key must match the one written there, and a missing key yields a null
        // id.
        final String forgetPwdId = getArguments().getString("ARG_ForgetPwdId");
        mForgetPwdDetailPresenter = new ForgetPwdDetailPresenter(forgetPwdId);
        // Attach comes before uiAction and the update call, so the presenter already has its view
        // when it is asked for data.
        mForgetPwdDetailPresenter.attachView(this);

        uiAction();

        // Requested last, once findViews has bound the widgets the presenter's show callbacks
        // would use.
        mForgetPwdDetailPresenter.updateForgetPwdDetail();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        mForgetPwdDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view from onCreateView, so this must run from onViewCreated or
        // later; earlier it would be null.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.awc.awcconnext.R.id.viewAnimator_forgetpwd_fragment_detail);
        mFailTv = (TextView) view.findViewById(com.welbelia.awc.awcconnext.R.id.failTv_forgetpwd_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(com.welbelia.awc.awcconnext.R.id.emptyTv_forgetpwd_fragment_detail);
        mTitleTv = (TextView) view.findViewById(com.welbelia.awc.awcconnext.R.id.titleTv_forgetpwd_fragment_detail);
        mIconIv = (ImageView) view.findViewById(com.welbelia.awc.awcconnext.R.id.iconIv_forgetpwd_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only for a top-level fragment whose base supplies a toolbar manager;
        // nested fragments leave the toolbar to their parent.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle("ForgetPwd Detail");
        }
    }

    private void setOnInteractListener() {
    }

    @Override public void showLoadingForgetPwdDetailUi() {
    }

    @Override public void showForgetPwdDetailUi() {
    }

    @Override public void showEmptyForgetPwdDetailUi() {
    }

    @Override public void showFailForgetPwdDetailUi() {
    }

    private void initArgs() {
    }

    /**
     * Holds the id until create() is called; each create() call returns a new fragment carrying
     * the same id.
     */
    public static class Builder extends ForgetPwdBaseFragmentBuilder<ForgetPwdDetailFragment> implements Parcelable {
        private String mForgetPwdId;

        public Builder(Context context, String forgetPwdId) {
            super(context);
            this.mForgetPwdId = forgetPwdId;
        }

        @Override public ForgetPwdDetailFragment create() {
            ForgetPwdDetailFragment pageFragment = new ForgetPwdDetailFragment();

            Bundle args = new Bundle();
            // Same key that onViewCreated reads; changing one side without the other loses the id.
            args.putString("ARG_ForgetPwdId", mForgetPwdId);
            pageFragment.setArguments(args);

            return pageFragment;
        }

        @Override public String getPageTag() {
            return PAGE_TAG;
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Must read the fields in the same order writeToParcel writes them, here a single string.
         */
        protected Builder(Parcel in) {
            mForgetPwdId = in.readString();
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mForgetPwdId);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a Builder from a Parcel, for example
         * when it travels inside an Intent or Bundle.
         */
        public static final Parcelable.Creator <Builder> CREATOR = new Parcelable.Creator <Builder>() {
            @Override public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
