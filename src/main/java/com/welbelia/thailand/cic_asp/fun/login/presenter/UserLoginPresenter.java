/*
 * Logs a user in through one chained request. login writes the account and password onto a shared
 * UserLoginArg, fetches the salt, then in flatMap computes MD5 of "salt:account:password", stores
 * it on the arg and sends the login request. The view receives the arg together with the login
 * result. updateLoginArg redisplays whatever that arg currently holds. Only the latest chain's
 * subscription is kept, and detachView cancels it.
 */
package com.welbelia.thailand.cic_asp.fun.login.presenter;

import android.text.TextUtils;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.login.model.UserDataManager;
import com.welbelia.thailand.cic_asp.fun.login.model.UserServerInterface;
import com.welbelia.thailand.cic_asp.fun.login.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.login.view.inter.UserLoginView;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserLoginPresenter extends BasePresenter<UserLoginView> {


    /**
     * This argument object comes from UserDataManager and is mutated by every login, so
     * updateLoginArg shows the last account entered.
     */
    private UserServerInterface.UserLoginArg mUserLoginArg = UserDataManager.getUserLoginArg();
    /**
     * Only the most recent login chain is held here; detachView unsubscribes it.
     */
    private Subscription mSubscription;

    public void updateLoginArg() {
        getView().showLoginArgUi(mUserLoginArg);
    }

    public void login(String mUserName, String pPassword) {
        if (!isViewAttached()) {
            return;
        }
        // The account is stored before the password check, so it is updated even when the attempt
        // stops on an empty password; an empty account is not rejected here.
        mUserLoginArg.setUserAccount(mUserName);
        if (TextUtils.isEmpty(pPassword)) {
            showInfo(R.string.login_password_hint_text);
            return;
        }
        mUserLoginArg.setPassword(pPassword);
        showLoadingDialog();
        mSubscription = UserDataManager.sUserDataModel
                .GetUserLoginInfoObservable(mUserLoginArg)
                .flatMap(new Func1<ResultBean, Observable<UserLoginBean>>() {
                    @Override
                    public Observable<UserLoginBean> call(ResultBean pResultBean) {
                        // For example, salt "ab", account "u1" and password "p" give "ab:u1:p".
                        // The ResultBean's salt is used only for this hash.
                        String s = pResultBean.getSalt() + ":" + mUserLoginArg.getUserAccount() + ":" + mUserLoginArg.getPassword();
                        String liHashedValue = Helper_MD5.encryptToMD5(s);
                        // The arg now carries both the plain password and its hash, and
                        // UserLoginObservable receives that same object.
                        mUserLoginArg.setHashedValue(liHashedValue);
                        return UserDataManager.sUserDataModel
                                .UserLoginObservable(mUserLoginArg);
                    }
                })
                .subscribe(new Action1<UserLoginBean>() {
                    @Override
                    public void call(UserLoginBean pUserLoginBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The result bean gets the plain password the user typed, so the view
                        // receives it alongside the login data.
                        pUserLoginBean.setPassword(pPassword);
                        getView().showLoginSuccUi(mUserLoginArg, pUserLoginBean);
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // 公共异常
                        if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // A NoSuchElementException ends the attempt silently, with no message
                        // shown.
                        boolean isNoSuchElementException = (pThrowable instanceof NoSuchElementException);
                        if (isNoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        } else {
                            dismissLoadingDialog();
                        }

                        // Codes 40002, 40001 and 2001 show the same messages as in LoginPresenter,
                        // while 1006 shows an invalid-account text. Unlike LoginPresenter, an
                        // error without a code still shows the failed-to-get-data message before
                        // printing its stack trace.
                        if (pThrowable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) pThrowable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                case 40002:
                                    showInfo(R.string.login_The_ID_does_not_exist_try_again);
                                    break;
                                case 40001:
                                    showInfo(R.string.login_error_password);
                                    break;
                                case 2001:
                                    showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                                    break;
                                case 1006:
                                    showInfo(com.welbelia.pay.R.string.utils_User_tips_Invalid_account);
                                    break;
                                default:
                                    pThrowable.printStackTrace();
                                    break;
                            }
                        } else {
                            showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                            pThrowable.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The check runs after the parent detach and unsubscribes only a chain that is still
        // active, which also covers the case where no login was ever started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
