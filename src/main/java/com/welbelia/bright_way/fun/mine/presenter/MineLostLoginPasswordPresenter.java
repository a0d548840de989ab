/*
 * Builds one argument from the e-mail, code and new password, sends it through
 * lostLoginPasswordObservable and reports to the view. ResultType 1 hands the view both the
 * argument and the reply. Any other type shows the server's message before the fail UI. A thrown
 * error goes through MinePresenterErrors before the same fail UI. detachView cancels a request
 * still running.
 */
package com.welbelia.bright_way.fun.mine.presenter;

import com.welbelia.bright_way.fun.mine.model.MineDataManager;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.view.inter.MineLostLoginPasswordView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Sets a new password for a forgotten one (LostLoginPassword), with the code the user checked.
 */
public class MineLostLoginPasswordPresenter extends BasePresenter<MineLostLoginPasswordView> {

    private Subscription mSubscription;

    public void lostLoginPassword(String email, String code, String pwd) {
        // With no view attached, nothing is sent and no dialog is shown.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Final because the success callback passes it to the view; LostLoginPasswordArg takes the
        // password before the code, unlike this method's parameters, so keep that order when
        // editing either.
        final MineServerInterface.LostLoginPasswordArg arg =
                new MineServerInterface.LostLoginPasswordArg(email, pwd, code);
        mSubscription = MineDataManager.sMineDataModel.lostLoginPasswordObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Only 1 is success; any other value shows the server message, or the
                        // generic failed-to-get-data text when it is empty.
                        if (resultBean.getResultType() == 1) {
                            getView().showMineLostLoginPasswordSuccUi(arg, resultBean);
                        } else {
                            MinePresenterErrors.showResultMessage(resultBean.getResultMessage(), getView());
                            getView().showMineLostLoginPasswordFailUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Shows exactly one message for the error before the fail UI, so the view
                        // should not show its own.
                        MinePresenterErrors.show(throwable, getView());
                        getView().showMineLostLoginPasswordFailUi();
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
