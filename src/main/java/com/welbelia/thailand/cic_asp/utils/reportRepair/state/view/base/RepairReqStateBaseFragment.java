/*
 * Base for the repair-state fragments, hosted by an activity that implements
 * RepairReqStateContainerView. On attach it registers itself as the container's current fragment
 * and takes the activity's support fragment manager. On view creation it fetches the shared
 * toolbar from the container. On view destruction it renews that toolbar. All user-authority
 * callbacks are forwarded to the container, so the order attach, then view creation, then these
 * calls must hold.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

/**
 * 维修信息
 * 主模块UI框架，包含（工具栏按钮在内，Fragment内需要使用的一切）
 * 框架的管理数据放在容器中
 * @param <V>
 * @param <P>
 */
public abstract class RepairReqStateBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    /**
     * Set only in onAttach, and only when the activity implements the container interface.
     * Otherwise it stays null and the forwarding methods below throw.
     */
    protected RepairReqStateContainerView mContainerView;
    protected RepairReqStateTitleBarView mToolBarManager;

    public RepairReqStateBaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface is skipped without an error. mContainerView
        // then stays null, and onViewCreated fails on it.
        if(!(activity instanceof RepairReqStateContainerView)) {
            return;
        }

        mContainerView = (RepairReqStateContainerView) activity;
        // Runs on every attach, so the container always points at the fragment just shown,
        // including one reached by a pop.
        mContainerView.setCurrentFragment(this);

        //from CaBaseMvpFragment
        //fragment相关的必须重新获取，否则跳转fragment或自身跳转的话内部方法仍没有变化
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //mToolBarManager必须在mContainerView获取之后
        mToolBarManager = mContainerView.getRepairReqStateToolBarView();

        // Called only after the toolbar is assigned, so base-class setup already sees
        // mToolBarManager.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mToolBarManager != null) {
            // The toolbar object comes from the container and is shared by fragments. Renewing it
            // here lets the next fragment start from it fresh.
            mToolBarManager.renew();
        }
    }

    public RepairReqStateContainerView getContainerView() {
        return mContainerView;
    }

    public RepairReqStateTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    //***********************************************************************
    // 交给容器UserBadAuthorityView<UserInterface>控制
    //***********************************************************************
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Throws UserNotLoginException whenever the container does.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String warmMsg) {
        mContainerView.showKickOutUiAction(warmMsg);
    }

    @Override
    public void showPermissionRejectUiAction(String warmMsg) {
        mContainerView.showPermissionRejectUiAction(warmMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String warmMsg) {
        mContainerView.showIdentityInvalidationUiAction(warmMsg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The identity map passes the container's login result through unchanged.
        return mContainerView.showUserLoginUiAction()
                .map(new Func1<UserInterface, UserInterface>() {
                    @Override
                    public UserInterface call(UserInterface userInterface) {
                        return userInterface;
                    }
                });
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    //******************************* public method ************************************

    /**
     * 外部按返回键
     * @return 处理了为true 没处理为false
     */
    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host. Subclasses override this to consume
        // it.
        return false;//默认没处理
    }
}
