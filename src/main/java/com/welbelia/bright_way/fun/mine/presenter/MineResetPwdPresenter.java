/*
 * Bundles the code, old and new password, e-mail and user into one argument and sends it through
 * forgetPwdObservable. ResultType 1 calls showResetPwdSucc. Any other type shows the server's
 * message, then showResetPwdFail. A thrown error goes through MinePresenterErrors before the same
 * fail call. detachView cancels a request still running, so no callback reaches a detached view.
 */
package com.welbelia.bright_way.fun.mine.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.bright_way.fun.mine.model.MineDataManager;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.view.inter.MineResetPwdView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Changes the logged-in user's password with the code the user checked (server method
 * EditPassword, through ForgetPwd).
 */
public class MineResetPwdPresenter extends BasePresenter<MineResetPwdView> {

    private Subscription mSubscription;

    public void resetPwd(String email, String newPwd, String oldPwd, String code, UserInterface user) {
        // With no view attached, nothing is sent and no dialog is shown.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // ForgetPwdArg takes code, old password, e-mail and new password in that order, unlike
        // this method's parameters; swapping two strings here would still compile.
        MineServerInterface.ForgetPwdArg arg = new MineServerInterface.ForgetPwdArg(code, oldPwd, email, newPwd);
        // The user is not a constructor argument, so it must be set here before the request is
        // built.
        arg.setUser(user);
        mSubscription = MineDataManager.sMineDataModel.forgetPwdObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Only 1 is success; any other value shows the server message, or the
                        // generic text when it is empty.
                        if (resultBean.getResultType() == 1) {
                            getView().showResetPwdSucc();
                        } else {
                            MinePresenterErrors.showResultMessage(resultBean.getResultMessage(), getView());
                            getView().showResetPwdFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Exactly one message is shown for the error before the fail call.
                        MinePresenterErrors.show(throwable, getView());
                        getView().showResetPwdFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a late reply from reaching the view after it has detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
