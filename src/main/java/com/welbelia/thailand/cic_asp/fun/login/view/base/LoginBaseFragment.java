/*
 * Base for the login pages: on attach to a LoginActivity it registers itself as that activity's
 * current fragment, so forwarded activity results reach it, and it takes the activity's fragment
 * manager and toolbar manager. The host must be a LoginActivity whose toolbar manager already
 * exists, because the view callbacks read it through mContainerView.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseMvpFragment;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.serverrequest.TranProgressDialog;

/**
 * 登入相关界面的基类
 */
public abstract class LoginBaseFragment<V extends BaseView
        , P extends BasePresenter<V>>
        extends AppBaseMvpFragment<V, P> {

    protected LoginActivity mContainerView;

    protected PubToolBarManager mPubToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginActivity) {
            mContainerView = (LoginActivity) activity;
            mContainerView.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mPubToolBarManager = mContainerView.getPubToolBarManager();

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fetched here as well as in onViewCreated, so the manager is set before the base class
        // builds the view.
        mPubToolBarManager = mContainerView.getPubToolBarManager();

        return super.onCreateView(inflater, container, savedInstanceState);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All pages of the activity share one toolbar manager, so each page calls renew on it when
        // its view is destroyed.
        mPubToolBarManager.renew();
    }

    public LoginActivity getContainerView() {
        return mContainerView;
    }


    private TranProgressDialog mTranProgressDialog;
}
