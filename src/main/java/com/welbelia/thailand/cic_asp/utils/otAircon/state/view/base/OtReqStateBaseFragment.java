/*
 * Lays down the shared base for OT aircon state pages: on attach the fragment binds to its host
 * activity and registers itself as the current page, and all user-authority and login calls are
 * then forwarded to that host. The toolbar is taken when the view is created and renewed when the
 * view is destroyed. The host must implement OtReqStateContainerView and extend FragmentActivity.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the OT aircon state pages; user handling and the toolbar come from the container.
 */
public abstract class OtReqStateBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    /**
     * Set in onAttach; the forwarding methods need the fragment to be attached.
     */
    protected OtReqStateContainerView mContainerView;
    /**
     * Null until onViewCreated, and getToolBarManager returns null before that.
     */
    protected OtReqStateTitleBarView mToolBarManager;

    public OtReqStateBaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before any field is set, so a wrong host leaves the fragment unbound.
        if (!(activity instanceof OtReqStateContainerView)) {
            throw new RuntimeException(OtReqStateContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (OtReqStateContainerView) activity;
        // Unlike the request pages, which report themselves when their view is created, this page
        // reports itself as soon as it is attached, before it has a view.
        mContainerView.setCurrentFragment(this);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is taken from the container before super.onViewCreated.
        mToolBarManager = mContainerView.getOtReqStateToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards a view that was destroyed without onViewCreated having set the toolbar.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
    }

    public OtReqStateContainerView getContainerView() {
        return mContainerView;
    }

    public OtReqStateTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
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
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Returning false leaves back handling to the activity; subclasses return true to consume it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
