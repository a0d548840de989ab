/*
 * Base for the module's MVP fragments that ties each one to its hosting MineContainerView
 * activity. On attach the fragment registers itself as the activity's current fragment and takes
 * the support fragment manager. On view creation it picks up the shared title bar, and on view
 * destruction it resets that bar. Authority and login callbacks are passed straight to the
 * container, so they rely on onAttach having run first.
 */
package com.welbelia.bright_way.fun.mine.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.bright_way.fun.mine.view.inter.MineContainerView;
import com.welbelia.bright_way.fun.mine.view.inter.MineTitleBarView;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Mine类所有的基类fragment
 *
 */

public abstract class MineBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface> {
    protected MineTitleBarView mToolBarManager;
    protected MineContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a MineContainerView is rejected with a RuntimeException, since back
        // presses, results and the title bar all come through that interface.
        if (activity instanceof MineContainerView) {
            mContainerView = (MineContainerView) activity;
            // From here on, MineActivity offers back presses and activity results to this fragment
            // until another one attaches.
            mContainerView.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现MineContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before the superclass call, so it is already set while that call runs.
        mToolBarManager = mContainerView.getMineToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mToolBarManager != null) {
            // Restores the back icon and hides the save and edit buttons, so the next page does
            // not inherit this page's toolbar state.
            mToolBarManager.renew();
        }
    }

    /**
     * Returning false lets the activity handle the press; subclasses return true to consume it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public MineContainerView getContainerView() {
        return mContainerView;
    }

    public MineTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String permission) {
        mContainerView.showPermissionRejectUiAction(permission);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorInfo) {
        mContainerView.showIdentityInvalidationUiAction(errorInfo);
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
