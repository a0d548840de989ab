/*
 * Sends an account to the lost-password request and reports the outcome. An empty account is
 * refused locally. On success the page shows the server's message, or a default text, and then
 * closes. On failure the common handler runs first, and after it a service error message is shown.
 * tipOnlyAfterNotProvideEmail is a separate path that asks whether to phone the property service.
 * The request is cancelled on detach.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.hkUtils.pc_hk.model.bean.ResultDataBean;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Has the server e-mail a user their lost password (LostLoginPassword).
 */
public class FindPassword8EmailPresenter extends BasePresenter<FindPassword8EmailView> {

    /**
     * Each request replaces this, and detachView cancels only the latest one.
     */
    private Subscription mSubscription;

    public void findLostPassword8Email(String account) {
        if (!isViewAttached()) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike; an account made only of spaces passes on to
        // the server.
        if (TextUtils.isEmpty(account)) {
            showInfo(R.string.core_b_email_empty);
            return;
        }
        // The dialog is shown only after the checks pass, and both callbacks close it first,
        // before they check the view.
        showLoadingDialog();
        mSubscription = PersonalCenterDataManager.findLostPassword8Email(account)
                .subscribe(new Action1<ResultDataBean>() {
                    @Override
                    public void call(ResultDataBean resultDataBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null bean, or a null or empty message, falls back to the built-in
                        // "email sent" text.
                        String msg = resultDataBean != null ? resultDataBean.getResultMessage() : null;
                        showInfo(TextUtils.isEmpty(msg) ? getResourceString(R.string.core_b_password_email_sent) : msg);
                        getView().closePage();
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
                        // Only the module's own error-code type is unwrapped here; any other
                        // exception is only printed.
                        if (throwable instanceof HkUtilsErrorCodeException) {
                            showInfo(((HkUtilsErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The account has no e-mail address: offers to call the property service instead.
     */
    public void tipOnlyAfterNotProvideEmail() {
        // The first listener places the call only if the view is still attached when the button is
        // pressed; the second listener does nothing.
        showDialog(getResourceString(R.string.core_b_no_email_call_ps),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isViewAttached()) {
                            getView().callPsPhone();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending request so its callbacks no longer reach a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
