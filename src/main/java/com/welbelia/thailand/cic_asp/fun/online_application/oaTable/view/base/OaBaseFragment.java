/*
 * Base of the online-application pages. onAttach requires the host activity to implement
 * OaContainerView and keeps a reference to it. onViewCreated takes the shared toolbar and
 * registers the page as current, and onDestroyView resets the toolbar. User and authority
 * callbacks go straight to the container, so the hosting activity alone decides how to log a user
 * in or reject one.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaContainerView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base fragment of the online-application pages, delegating user and title bar handling to the
 * hosting OaContainerView.
 */
public abstract class OaBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    protected OaContainerView mContainerView;
    protected OaTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host fails here at attach time with a RuntimeException, not with a cast error
        // later.
        if (!(activity instanceof OaContainerView)) {
            throw new RuntimeException(OaContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (OaContainerView) activity;
        // Keeps the host's support fragment manager, the same one whose back stack OaActivity
        // counts in closeCurrentPage.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both steps run before super.onViewCreated, so subclass code that runs after its super
        // call already has the toolbar and is registered as current.
        mToolBarManager = mContainerView.getOaToolBarView();
        // The latest page to create its view receives back presses and activity results.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gives the next page a toolbar without this page's buttons.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
    }

    public OaContainerView getContainerView() {
        return mContainerView;
    }

    public OaTitleBarView getToolBarView() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Passes on UserNotLoginException whenever the container throws it.
        return mContainerView.getUser_2();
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

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Default lets the activity handle back; override and return true to consume it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
