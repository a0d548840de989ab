/*
 * Base for personal center fragments hosted by a PcContainerView activity. onAttach takes the host
 * as container along with its support fragment manager; onViewCreated then fetches the shared
 * title bar and registers the fragment as current, and onDestroyView renews the title bar.
 * Bad-authority callbacks are forwarded to the container, and subclasses override onBackPressed to
 * consume the back key.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter.PcContainerView;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter.PcTitleBarView;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.functions.Action1;

public abstract class PersonalCenterBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> implements HkBadAuthorityHandlerView {

    protected PcContainerView mContainerView;
    protected PcTitleBarView<PcTitleBarView> mTitleBarView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a PcContainerView leaves mContainerView null, yet onViewCreated and
        // the forwarding methods call through it.
        if (activity instanceof PcContainerView) {
            mContainerView = (PcContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTitleBarView = mContainerView.getPcToolBarView();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The container hands every page the same title bar, so each page renews it when its view
        // goes away.
        mTitleBarView.renew();
    }

    /**
     * 处理 返回按钮
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity close the page; a subclass returns true to handle back
        // itself.
        return false;
    }

    @Override
    public void showKickOutUi(String pMessage) {
        mContainerView.showKickOutUiAction(pMessage);
    }

    @Override
    public void showPermissionRejectUi(String pMessage) {
        mContainerView.showPermissionRejectUiAction(pMessage);
    }

    @Override
    public void showIdentityInvalidationUi(String pMessage) {
        mContainerView.showIdentityInvalidationUiAction(pMessage);
    }

    @Override
    public void showUserLoginUi() {
        // Both callbacks are empty, so the login result and any error are ignored here.
        mContainerView.showUserLoginUiAction()
                .subscribe(new Action1<UserLoginBean>() {
                    @Override
                    public void call(UserLoginBean pUserLoginBean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {

                    }
                });
    }

    public PcContainerView getContainerView() {
        return mContainerView;
    }

    public PcTitleBarView<PcTitleBarView> getTitleBarView() {
        return mTitleBarView;
    }
}
