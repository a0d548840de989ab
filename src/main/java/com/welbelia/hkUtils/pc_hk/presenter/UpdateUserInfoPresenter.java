/*
 * Fetches the logged-in user's details from the server and passes the raw JSON to the attached
 * view, reporting failures to an optional Listener. updateCurrentUserInfo finds the user through
 * the HkUtilsModule callback, cancels any earlier request and subscribes to
 * PersonalCenterDataManager.GetCurrentUserInfo. The single mSubscription is shared by
 * updateCurrentUserInfo, unsubscribe and detachView, so at most one request is pending and
 * detaching the view cancels it.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Gets the logged-in user's information fresh from the server (GetCurrentUserInfo) and hands it
 * to the view, which stores it.
 */
public class UpdateUserInfoPresenter<V extends UpdateUserInfoView> extends BasePresenter<V> {

    /**
     * The request in flight; each update replaces it and detachView cancels it.
     */
    private Subscription mSubscription;

    /**
     * Optional; while null, failures are only printed.
     */
    private Listener mListener;

    /**
     * Returns this so it can be chained right after construction.
     */
    public UpdateUserInfoPresenter<V> setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Does nothing when no user is logged in.
     */
    public void updateCurrentUserInfo() {
        // Without a view there is nowhere to deliver the answer, so no request is made.
        if (!isViewAttached()) {
            return;
        }
        UserHK user;
        // A missing callback and a UserNotLoginException both end up as a null user, which stops
        // the update below.
        try {
            HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
            user = pcHKCallBack != null ? pcHKCallBack.getUserHK() : null;
        } catch (UserNotLoginException e) {
            user = null;
        }
        if (user == null) {
            return;
        }
        // Cancels any earlier request so only the latest answer reaches the view.
        unsubscribe();
        mSubscription = PersonalCenterDataManager.GetCurrentUserInfo(getContext(), user)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userInfoJson) {
                        // The answer can still arrive after the view has gone, so check again
                        // before using it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().doAfterGetUserInfo(userInfoJson);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view gets no call; only the listener hears of it.
                        throwable.printStackTrace();
                        if (mListener != null) {
                            mListener.onUpdateUserInfoFail();
                        }
                    }
                });
    }

    /**
     * Works when nothing is pending, and always clears the field so the next update starts fresh.
     */
    private void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The view is detached first, then the request is cancelled, so a late answer finds no
        // view.
        super.detachView(retainInstance);
        unsubscribe();
    }

    public interface Listener {
        void onUpdateUserInfoFail();
    }
}
