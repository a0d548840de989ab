/*
 * Base class for the sample pages, binding each fragment to a host activity that implements
 * SampleContainerView. onAttach checks and caches that host. onViewCreated renews the host's
 * toolbar and registers the fragment as current, so the host forwards back presses and activity
 * results to it. Navigation, page starts, user lookup and authority-error UI calls are all
 * delegated to the host, so they need onAttach to have run. The default presenter is null.
 */
package com.welbelia.thailand.cic_asp.sample.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleContainerView;
import com.welbelia.thailand.cic_asp.sample.view.inter.SamplePageStarterView;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

public abstract class SampleBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements SamplePageStarterView, UserBadAuthorityView<UserInterface> {
    protected SampleTitleBarView mToolBarManager;
    protected SampleContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects any host that is not a SampleContainerView. The message says the host must
        // extend FragmentActivity and implement that interface, and the cast below assumes it
        // does.
        if (!(activity instanceof SampleContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
        }

        this.mContainerView = (SampleContainerView) activity;

        // Fills the inherited mFragmentManager from the host's support fragment manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is fetched again on every view creation and renewed only when the host
        // provides one.
        this.mToolBarManager = mContainerView.getSampleToolBarView();

        if (null != mToolBarManager) {
            mToolBarManager.renew();
        }

        // Registration happens before super.onViewCreated, so the fragment created most recently
        // becomes the target for back and result forwarding.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public P createPresenter() {
        return null;
    }

    public SampleContainerView getContainerView() {
        return mContainerView;
    }

    public SampleTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        mContainerView.exitOtModule();
    }

    @Override
    public void pageBack() {
        mContainerView.pageBack();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void goBackPage(int depth) {
        mContainerView.goBackPage(depth);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleListPage(Context context, T fragment) {
        return mContainerView.showSampleListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleDetailPage(Context context, T fragment, String actId) {
        return mContainerView.showSampleDetailPage(context, fragment, actId);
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
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the host's login observable; SampleOperationPresenter waits on it before it
        // sends an edit request.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
