/*
 * Lays down the shared base for OT aircon request pages: on attach the fragment binds to its
 * hosting activity, and every user-authority, kick-out, login and picker call is then forwarded to
 * that activity. The toolbar is fetched once the view exists and renewed when the view is
 * destroyed. The activity must implement OtRequestContainerView and extend FragmentActivity, or
 * attaching fails at once. Subclasses add their own MVP view and presenter types through V and P.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Base of the OT aircon request pages; user handling, the pickers and the toolbar come from the
 * hosting OtRequestContainerView.
 */
public abstract class OtRequestBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    /**
     * Set in onAttach, so every forwarding method below needs the fragment to be attached first.
     */
    protected OtRequestContainerView mContainerView;
    /**
     * Null until onViewCreated; getToolBarView returns null before that.
     */
    protected OtRequestTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OtRequestContainerView)) {
            // The host check runs before either field is set, so a wrong host never leaves a
            // half-bound fragment.
            throw new RuntimeException(OtRequestContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (OtRequestContainerView) activity;
        // Only the instanceof check on OtRequestContainerView runs above, so a host that
        // implements the interface without extending FragmentActivity fails here with a
        // ClassCastException.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar and the current-page report are both done before super.onViewCreated.
        mToolBarManager = mContainerView.getOtRequestToolBarView();
        // The latest page to create its view receives back presses and activity results.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView can run for a view whose onViewCreated never set the toolbar; the check
        // keeps renew from being called on null.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
    }

    public OtRequestContainerView getContainerView() {
        return mContainerView;
    }

    public OtRequestTitleBarView getToolBarView() {
        return mToolBarManager;
    }

    /**
     * The picker result arrives through the returned Observable from the container's picker.
     */
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(initDate, minDate, maxDate);
    }

    public Observable<DateTime> showTimePickerUiAction(DateTime initDate, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(initDate, minTime, maxTime);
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
