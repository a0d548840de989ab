/*
 * Ties a presenter to a fragment's life: the presenter is created and attached in onCreate and
 * detached in onDestroy with the retain-instance flag, and both steps are skipped when
 * createPresenter returns null.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.os.Bundle;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * The base of the app's pages that are the view of one presenter: the presenter is made by
 * {@link #createPresenter()} when the page is created (its arguments are set by then) and
 * attached to the page until the page is destroyed.
 */
public abstract class CaBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseViewFragment {

    protected P presenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // Unchecked cast: the subclass must itself implement V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Passes whether the fragment is set to be retained across activity recreation.
            presenter.detachView(getRetainInstance());
        }
        super.onDestroy();
    }
}
