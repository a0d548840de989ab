/*
 * Abstract counterpart of StampsBaseFragment with the same attach, view-creation and delegation
 * steps, but without the date and time picker methods. onAttach takes the host activity as a
 * StampsContainerView along with its support FragmentManager. onViewCreated resets the shared
 * title bar and marks this fragment as current, and the user-authority methods forward to the
 * host. A subclass must be attached before any of those methods is called, since mContainerView is
 * set only in onAttach.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsBaseView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsContainerView;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsTitleBarView;

import rx.Observable;

public abstract class StampsBaseViewFragment extends CaBaseViewFragment implements StampsBaseView, UserBadAuthorityView<UserInterface> {

    /*视图对应的Activity*/
    protected StampsContainerView mContainerView;
    /*视图对应的ToolBarView管理器*/
    protected StampsTitleBarView mToolBarManager;

//------------------------------------------------------------------------------
//< 生命周期相关

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a host that does not implement StampsContainerView; the host is also cast to
        // FragmentActivity, so it must be one.
        if (activity instanceof StampsContainerView) {
            mContainerView = (StampsContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现StampsContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //初始化ToolBarManager
        mToolBarManager = mContainerView.getStampsToolBarView();
        // A null title bar from the host is skipped, leaving mToolBarManager null.
        if (mToolBarManager != null)
            mToolBarManager.renew();
        //设置当前Fragment
        mContainerView.setCurrentFragment(this);

        // Runs after the title bar reset, so a subclass's own toolbar setup, done after calling
        // super, is kept.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


//------------------------------------------------------------------------------
//< 视图基本信息获取


    public StampsContainerView getContainerView() {
        return mContainerView;
    }

    public StampsTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Forwards to the host; a UserNotLoginException from it reaches the caller unchanged.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMessage) {
        mContainerView.showPermissionRejectUiAction(errorMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        // Always false at this level; subclasses change it by overriding.
        return false;
    }
}
