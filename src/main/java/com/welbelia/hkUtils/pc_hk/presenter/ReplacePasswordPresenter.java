/*
 * Checks the old and new password entries and, for the user supplied by the module callback, sends
 * them to the password-change request. Success shows a confirmation and hands the raw answer to
 * the view. Failure goes to the common handler first, and after that a service error message is
 * shown. The request is held in mEditSubscription so that detachView can cancel it.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.ReplacePasswordView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Changes the logged-in user's password (EditPassword) after checking the entries.
 */
public class ReplacePasswordPresenter extends UpdateUserInfoPresenter<ReplacePasswordView> {

    private Subscription mEditSubscription;

    public void editPassword(Context context, String oldPassword, String newPassword, String newPasswordAgain) {
        if (!isViewAttached()) {
            return;
        }
        // A null or empty value in any of the three fields stops here; nothing is trimmed, so "  "
        // counts as a password.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordAgain)) {
            showInfo(R.string.core_b_password_empty);
            return;
        }
        // The comparison is exact, case included; newPasswordAgain is used only for this check and
        // is never sent.
        if (!newPassword.equals(newPasswordAgain)) {
            showInfo(R.string.core_b_password_not_same);
            return;
        }
        UserHK user;
        try {
            HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
            user = pcHKCallBack != null ? pcHKCallBack.getUserHK() : null;
        } catch (UserNotLoginException e) {
            user = null;
        }
        // With no callback, no login or no user, the method returns without any message and
        // without showing the loading dialog.
        if (user == null) {
            return;
        }
        // The dialog is shown only once all checks pass, so none of the early returns above leaves
        // a dialog to close.
        showLoadingDialog();
        mEditSubscription = PersonalCenterDataManager.EditPasswordObservable(context, user, oldPassword, newPassword)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        showInfo(R.string.core_b_password_changed);
                        // The raw answer string is passed on without parsing.
                        getView().doAfterRequestSucc(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // Service error codes show their state message; any other failure is only
                        // printed as a stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending password change so that its callbacks no longer run for this
        // presenter.
        if (mEditSubscription != null && !mEditSubscription.isUnsubscribed()) {
            mEditSubscription.unsubscribe();
        }
    }
}
