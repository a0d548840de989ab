/*
 * Base for the module's feature fragments. On attach it binds to the hosting activity as a
 * CompanyContainerView, registers itself as the current fragment and keeps the activity's support
 * fragment manager. Once the view exists it takes the shared toolbar manager from the container,
 * and it renews that manager when the view is destroyed. Authority, login and user lookups are all
 * forwarded to the container, so they only work after onAttach has run.
 */
package com.welbelia.fun.companyList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.companyList.view.inter.CompanyBaseView;
import com.welbelia.fun.companyList.view.inter.CompanyContainerView;
import com.welbelia.fun.companyList.view.inter.CompanyTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * 所有功能Fragment的基类
 */
public abstract class CompanyBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends
    CaBaseMvpFragment<V, P> implements CompanyBaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 模块总外部容器View
     */
    protected CompanyContainerView mContainerView;
    /**
     * 功能Fragment显示的工具栏布局管理器
     */
    protected CompanyTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        String mWarmTips = CompanyContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY;
        // The host must implement CompanyContainerView, or attaching fails with the warning text;
        // it must also be a FragmentActivity, since the cast below throws ClassCastException
        // otherwise.
        if (activity instanceof CompanyContainerView) {
            mContainerView = ((CompanyContainerView) activity);
            mContainerView.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(mWarmTips);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before the superclass handles the view, so the field is already set for
        // anything that runs inside that call.
        mToolBarManager = mContainerView.getCompanyToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the shared toolbar back through renew once this view is gone; the null check
        // covers a fragment whose onViewCreated never set it.
        if (mToolBarManager != null) mToolBarManager.renew();
    }

    public CompanyContainerView getContainerView() {
        return this.mContainerView;
    }


    public CompanyTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    @Override
    public void showKickOutUiAction(String tips) {
        mContainerView.showKickOutUiAction(tips);
    }

    @Override
    public void showPermissionRejectUiAction(String tips) {
        mContainerView.showPermissionRejectUiAction(tips);
    }


    @Override
    public void showIdentityInvalidationUiAction(String tips) {
        mContainerView.showIdentityInvalidationUiAction(tips);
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
     * 此方法用于分发给所有的Fragment处理，防止Activity中并无确定具体处理Fragment时进行处理事务
     *
     * @return true：当前Fragment将处理返回事件，false：当前Fragment不处理返回事件，将返回事件分发给其他Fragment
     */
    @Override
    public boolean onBackPressed() {
        // By default the back event is declined so it passes on to other handlers; subclasses
        // return true to consume it.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }
}
