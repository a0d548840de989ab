/*
 * Sends the e-mail, user name and type to the Mine data model and routes the outcome to the view.
 * Any reply counts as the code being sent. An ErrorCodeException goes to the view unchanged so the
 * page can read the server state. Any other error is first offered to the common handler and then
 * reported as a plain failure. The one subscription is kept so detachView can cancel a request
 * still running.
 */
package com.welbelia.bright_way.fun.mine.presenter;

import com.welbelia.bright_way.fun.mine.model.MineDataManager;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.VerifyCodeBean;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Asks the server to mail a verification code (RequestVerificationCode): type 1 register, 2 forgot
 * password, 3 change password.
 */
public class MineGetVerifyCodePresenter extends BasePresenter<MineGetVerifyCodeView> {

    /**
     * Holds the running request so detachView can cancel it; each call replaces the reference.
     */
    private Subscription mSubscription;

    public void getVerifyCode(final String email, final String userName, int type) {
        // Without a view there is nothing to show the result on, so no request is sent and no
        // dialog appears.
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = MineDataManager.sMineDataModel
                .getVerifyCodeObservable(new MineServerInterface.RequestVerificationCodeArg(email, type, userName))
                .subscribe(new Action1<VerifyCodeBean>() {
                    @Override
                    public void call(VerifyCodeBean verifyCodeBean) {
                        // The dialog is dismissed before the attachment check, so it is dismissed
                        // whether or not the view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // The view gets back the same user name and e-mail the request was made
                        // with, not values from the reply.
                        getView().showGetVerifyCodeSucc(userName, email);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        if (throwable instanceof ErrorCodeException) {
                            // The pages tell the server's states apart themselves (2002: e-mail not registered).
                            getView().showGetVerifyCodeFail((ErrorCodeException) throwable);
                            return;
                        }
                        // dealCommonException returns true when it has shown the error itself;
                        // only an unhandled error has its stack trace printed, and the fail
                        // callback runs either way.
                        if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            throwable.printStackTrace();
                        }
                        getView().showGetVerifyCodeFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops a late reply from reaching callbacks after the view has detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
