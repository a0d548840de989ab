/*
 * Wraps the e-mail, typed code and type in one argument and sends it through
 * useVerifyCodeObservable. A reply with ResultType 1 hands the whole reply to the view. Any other
 * type shows the server message and then the fail UI. A thrown error goes through
 * MinePresenterErrors before the same fail UI. detachView cancels a request still running.
 */
package com.welbelia.bright_way.fun.mine.presenter;

import com.welbelia.bright_way.fun.mine.model.MineDataManager;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.view.inter.MineUseValidateCodeView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Checks the code the user typed against the one the server mailed (ValidationResults).
 */
public class MineUseValidateCodePresenter extends BasePresenter<MineUseValidateCodeView> {

    private Subscription mSubscription;

    public void useValidateCode(String email, String code, int type) {
        // With no view attached, nothing is sent and no dialog is shown.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // ValidationResultsArg takes e-mail, code and type in the same order as this method, and
        // the type is passed through unchanged.
        mSubscription = MineDataManager.sMineDataModel
                .useVerifyCodeObservable(new MineServerInterface.ValidationResultsArg(email, code, type))
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Only 1 is success; the view then receives the reply itself.
                        if (resultBean.getResultType() == 1) {
                            getView().showUseVerifyCodeSucc(resultBean);
                        } else {
                            // An empty server message falls back to the generic failed-to-get-data
                            // text.
                            MinePresenterErrors.showResultMessage(resultBean.getResultMessage(), getView());
                            getView().showUseVerifyCodeFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Shows exactly one message for the error before the fail UI.
                        MinePresenterErrors.show(throwable, getView());
                        getView().showUseVerifyCodeFail();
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
