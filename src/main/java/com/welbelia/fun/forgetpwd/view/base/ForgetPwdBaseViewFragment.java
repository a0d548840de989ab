/*
 * Abstract base for forgot-password view fragments, attached and registered like
 * ForgetPwdBaseFragment but without the date/time-picker delegation. onAttach checks and stores
 * the ForgetPwdContainerView host. onViewCreated renews its title bar and makes this fragment the
 * container's current page. The user-authority callbacks are passed straight to the container.
 */
package com.welbelia.fun.forgetpwd.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdBaseView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdContainerView;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdTitleBarView;

import rx.Observable;

public abstract class ForgetPwdBaseViewFragment extends CaBaseViewFragment implements ForgetPwdBaseView,
        UserBadAuthorityView<UserInterface> {

    protected ForgetPwdContainerView mContainerView;

    protected ForgetPwdTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check covers only the interface, so a host that is not a FragmentActivity fails on
        // the cast two lines below.
        if (!(activity instanceof ForgetPwdContainerView)) {
            throw new RuntimeException(ForgetPwdContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (ForgetPwdContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getForgetPwdToolBarView();
        // Unlike ForgetPwdBaseFragment, this renews even when the fragment is nested. The save
        // button is hidden and the back icon is reset on every view creation.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Done before super.onViewCreated, so the container already points at this page while the
        // superclass sets up the view.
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

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException from the container reaches the caller unchanged.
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

}
