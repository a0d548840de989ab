/*
 * Gives every forgot-password fragment the same tie to its host activity. onAttach requires the
 * host to be a ForgetPwdContainerView and keeps it. onViewCreated takes the container's title bar,
 * resets it for top-level fragments only, and registers this fragment as the container's current
 * page. The user-authority and date/time-picker methods all hand their calls straight to the
 * container. Their results come back as the container's own values or Observables.
 */
package com.welbelia.fun.forgetpwd.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdBaseView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdContainerView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class ForgetPwdBaseFragment extends CaBaseViewFragment implements
        ForgetPwdBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    /**
     * Set only in onAttach, so any delegating method called before attach throws
     * NullPointerException.
     */
    protected ForgetPwdContainerView mContainerView;

    /**
     * Filled in onViewCreated from the container and may be null when the container has no title
     * bar, so callers of getToolBarManager must check it.
     */
    protected ForgetPwdTitleBarView mToolBarManager;

    public static final String ARG_ForgetPwdId = "ARG_ForgetPwdId";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof test covers only the interface. The FragmentActivity cast below still
        // throws ClassCastException for a host that implements ForgetPwdContainerView without
        // extending FragmentActivity.
        if (!(activity instanceof ForgetPwdContainerView)) {
            throw new RuntimeException(ForgetPwdContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (ForgetPwdContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getForgetPwdToolBarView();
        // A nested fragment (one with a parent fragment) skips renew(), so it leaves the parent's
        // toolbar state as it is.
        if (mToolBarManager != null && getParentFragment() == null) {
            mToolBarManager.renew();
        }
        // Registers the fragment before super.onViewCreated, as the ForgetPwdBaseView that
        // declares onBackPressed and onActivityResult.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ForgetPwdContainerView getContainerView() {
        return mContainerView;
    }

    public ForgetPwdTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;//默认fragment不处理back press
    }

    /**
     * Any UserNotLoginException comes from the container and passes through unchanged.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String prompt) {
        mContainerView.showKickOutUiAction(prompt);
    }

    @Override
    public void showPermissionRejectUiAction(String prompt) {
        mContainerView.showPermissionRejectUiAction(prompt);
    }

    @Override
    public void showIdentityInvalidationUiAction(String prompt) {
        mContainerView.showIdentityInvalidationUiAction(prompt);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * min, max and init go to the container unchanged, and the picked value arrives only when the
     * returned Observable is subscribed to.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime min, DateTime max, DateTime init) {
        return mContainerView.showDatePickerUiAction(min, max, init);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime min, DateTime max, DateTime init) {
        return mContainerView.showTimePickerUiAction(min, max, init);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime min, DateTime max, DateTime init) {
        return mContainerView.showDateTimePickerUiAction(min, max, init);
    }

}
