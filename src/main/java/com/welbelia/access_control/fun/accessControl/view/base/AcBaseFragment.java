/*
 * Base fragment for the access control pages. On attach it keeps the host only when the host is an
 * AcContainerView, and it takes the host's fragment manager. Once the view exists, it fetches the
 * shared title bar and registers itself as the current page. When the view goes, it resets that
 * bar.
 */
package com.welbelia.access_control.fun.accessControl.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.access_control.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.access_control.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the access control pages. In an AcContainerView activity a page reports itself as the
 * current page and drives the shared title bar; elsewhere it has no title bar (mToolBarManager
 * stays null, which the pages check).
 */
public abstract class AcBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    /**
     * Null when the host activity does not implement AcContainerView; every later use of it is
     * guarded by that check.
     */
    protected AcContainerView mContainerView;
    protected AcTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContainerView = activity instanceof AcContainerView ? (AcContainerView) activity : null;
        if (activity instanceof FragmentActivity) {
            // A host that is not a FragmentActivity leaves mFragmentManager as the superclass set
            // it.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar and the current page are set before super.onViewCreated, so code the superclass
        // runs from there can already use them.
        if (mContainerView != null) {
            mToolBarManager = mContainerView.getAcToolBarView();
            mContainerView.setCurrentFragment(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // gives the shared bar back its default look for the next page
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
    }

    public AcContainerView getContainerView() {
        // May return null; see mContainerView.
        return mContainerView;
    }

    /**
     * Default lets the activity handle back; override and return true to consume it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
