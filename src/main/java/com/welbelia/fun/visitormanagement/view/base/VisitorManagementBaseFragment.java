/*
 * Base class for visitor-management pages. onAttach requires the host activity to implement
 * VisitorManagementContainerView and keeps it along with its support fragment manager.
 * onViewCreated then fetches and resets the container's toolbar and registers this page as
 * current, before the subclass body runs. Every login and authority call is forwarded to the
 * container, so the pages share one login flow; any such call made before onAttach finds the
 * container field still null.
 */
package com.welbelia.fun.visitormanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

import rx.Observable;

/**
 * Fragment的基类：访客管理页面的统一操作（容器、头部操作栏、登录状态转交容器）
 */
public class VisitorManagementBaseFragment extends CaBaseViewFragment implements VisitorManagementBaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 所在的容器Activity
     */
    protected VisitorManagementContainerView mContainerView;
    /**
     * 头部操作栏
     */
    protected VisitorManagementTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a container fails at once with the container's warning message. The
        // later cast also requires the host to be a FragmentActivity, or it throws
        // ClassCastException.
        if (activity instanceof VisitorManagementContainerView) {
            mContainerView = (VisitorManagementContainerView) activity;
            // mFragmentManager is inherited; it is set to the host's support fragment manager
            // here.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(VisitorManagementContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is reset before the subclass body runs, so a subclass can show its own
        // buttons afterwards.
        mToolBarManager = mContainerView.getVisitorManagementToolBarView();
        // The container may give no toolbar; the page then runs without one and getToolBarManager
        // returns null.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Runs on every view creation, so the page whose view was created most recently is the
        // current one.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public VisitorManagementContainerView getContainerView() {
        return mContainerView;
    }

    public VisitorManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * 未登录时抛出{@link UserNotLoginException}
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Fetched from the container on every call rather than cached, so a change in login state
        // applies at once.
        return mContainerView.getUser_2();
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
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    /**
     * @return 默认返回false（不处理）
     */
    @Override
    public boolean onBackPressed() {
        // Subclasses override this and return true when they consume the back press.
        return false;
    }
}
