/*
 * Base for the MVP fragments of the news and activities pages, binding each to its NaActivity
 * host. onAttach checks the host and keeps it as the container view, along with its support
 * fragment manager. onViewCreated then fetches the shared title bar and registers the fragment as
 * current, and onDestroyView resets the title bar. User lookup and the kick-out, permission,
 * identity, login and missing-user UI actions are all forwarded to the host, so a page reports
 * authority problems without knowing the concrete activity.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaContainerView;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaTitleBarView;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Func1;

/**
 * Base fragment of the news and activities pages, delegating user and title bar handling to the hosting NaContainerView
 */
public abstract class NaBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>{

    /**
     * Lets a fragment reach its host's user, login and title bar handling without knowing the
     * concrete activity.
     */
    protected NaContainerView mContainerView;
    /**
     * The host's shared title bar, set in onViewCreated and null before then, so a subclass calls
     * super.onViewCreated before using it, as NaDetailFragment does.
     */
    protected NaTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast on the wrong host, because every user and title bar call below goes through
        // mContainerView.
        if (!(activity instanceof NaContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现CaBaseContainerView接口");
        }
        mContainerView = (NaContainerView) activity;
        // The cast assumes the host is also a FragmentActivity; otherwise it throws
        // ClassCastException.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // mContainerView is set in onAttach, which runs before the view exists, so it is available
        // here.
        mToolBarManager = mContainerView.getNaToolBarView();

        // Registering here makes this fragment receive back presses and activity results, and the
        // most recent view creation wins.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Restores the shared toolbar so the next page does not inherit this page's save button or
        // icon changes; a child page of the pager leaves it to its parent.
        if (mToolBarManager != null && getParentFragment() == null) {
            mToolBarManager.renew();
        }
    }

    public NaContainerView getContainerView() {
        return mContainerView;
    }

    public NaTitleBarView getToolBarView() {
        return mToolBarManager;
    }


    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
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
        // Only narrows the login result to UserInterface; each login bean emitted is passed
        // through unchanged.
        return mContainerView.showUserLoginUiAction()
               .map(new Func1<UserLoginBean, UserInterface>() {
                   @Override
                   public UserInterface call(UserLoginBean userLoginBean) {
                       return userLoginBean;
                   }
               });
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
