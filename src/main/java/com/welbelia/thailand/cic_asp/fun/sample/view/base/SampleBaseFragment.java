/*
 * Base for the sample fragments: it binds each fragment to its hosting activity as a
 * SampleContainerView and forwards page navigation, page starting and the user and authority
 * callbacks to that container. On attach it stores the container and the activity's support
 * fragment manager. On view creation it refreshes the shared title bar and registers itself as the
 * container's current fragment. Back presses are not consumed by default, so the container decides
 * what to do with them.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.base;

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
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleContainerView;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SamplePageStarterView;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

abstract public class SampleBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
                                                                                                 implements SamplePageStarterView, UserBadAuthorityView<UserInterface> {

    protected SampleContainerView mContainerView;

    protected SampleTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement SampleContainerView and must also be a FragmentActivity; the
        // first is checked here, and a host that fails the second makes the cast below throw
        // ClassCastException.
        if (! (activity instanceof SampleContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
        }

        mContainerView = (SampleContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar may be absent, so renew runs only when the container supplies one.
        mToolBarManager = mContainerView.getSampleToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registration happens before super.onViewCreated, so from here on the container routes
        // back presses and activity results to this fragment.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void goBackPage(int levelN) {
        mContainerView.goBackPage(levelN);
    }

    /**
     * Returning false lets SampleActivity close the page or pop the back stack; a subclass that
     * returns true keeps the press for itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleListPage(Context context, T fragment) {
        return mContainerView.showSampleListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSampleDetailPage(Context context, T fragment, String SampleId) {
        return mContainerView.showSampleDetailPage(context, fragment, SampleId);
    }

    /**
     * Returns null, so a subclass gets no presenter unless it overrides this.
     */
    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String prompt) {
        mContainerView.showKickOutUiAction(prompt);
    }

    @Override
    public void showPermissionRejectUiAction(String prompt) {
        mContainerView.showPermissionRejectUiAction(prompt);
    }

    @Override
    public void showIdentityInvalidationUiAction(String prompt) {
        mContainerView.showIdentityInvalidationUiAction(prompt);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The login observable comes from the container, so a presenter that calls
        // showUserLoginUiAction on this fragment gets the activity's stream.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

}
