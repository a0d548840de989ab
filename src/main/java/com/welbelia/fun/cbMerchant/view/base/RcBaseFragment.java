/*
 * Base fragment for screens hosted in a container activity. On attach it registers itself as the
 * container's current fragment and takes the support fragment manager, and when its view is
 * created it takes the container's title bar. The user lookup and every kick-out, permission,
 * identity, login and missing-user action are forwarded to the container, so subclasses can act as
 * the UserBadAuthorityView that shared error handling expects. The host activity must implement
 * CbMerchantContainerView, since onViewCreated and the forwarding methods use the container
 * reference that is only set in that case.
 */
package com.welbelia.fun.cbMerchant.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantBaseView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantContainerView;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class RcBaseFragment<V extends BaseView,
        P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements CbMerchantBaseView, UserBadAuthorityView<UserInterface> {

    protected CbMerchantContainerView mContainerView;
    protected CbMerchantTitleBarView mToolBarManager;

    public RcBaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof CbMerchantContainerView) {
            mContainerView = (CbMerchantContainerView) activity;
            mContainerView.setCurrentFragment(this);
            mFragmentManager =
                    ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched before super.onViewCreated, so it is already set when the
        // superclass's view setup runs.
        mToolBarManager = mContainerView.getCbMerchantToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Lets the shared title bar reset when this fragment's view is destroyed; the null check
        // covers the case where onViewCreated never set it.
        if (mToolBarManager != null)
            mToolBarManager.renew();
    }

    public CbMerchantContainerView getContainerView() {
        return mContainerView;
    }

    public CbMerchantTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return this.mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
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
        // Returning false means this fragment does not consume the back press.
        return false;
    }
}
