/*
 * Builds one argument from the form fields plus a push registration id and sends it through
 * userRegisterObservable. Success needs both ResultType 1 and a UserInfo in the reply, which then
 * goes to the view whole. Anything else shows the server message or the generic text. A thrown
 * error goes through MinePresenterErrors. Both failure cases end in showUserRegisterFail.
 * getRegistrationID runs on the calling thread while the argument is built, before the request is
 * sent.
 */
package com.welbelia.bright_way.fun.mine.presenter;

import android.text.TextUtils;

import com.welbelia.bright_way.fun.mine.model.MineDataManager;
import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.view.inter.MineUserRegisterView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.thirdParty.jpushdemo.NotifiUtils;

import cn.jpush.android.api.JPushInterface;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Registers the account (UserRegister) with the code the user checked and this install's push
 * registration id; the server answers with the new user's login.
 */
public class MineUserRegisterPresenter extends BasePresenter<MineUserRegisterView> {

    /**
     * Holds the running request so detachView can cancel it.
     */
    private Subscription mSubscription;

    public void userRegister(String email, String pwd, String userName, String tel, String code) {
        // With no view attached, nothing is sent and no dialog is shown.
        if (!isViewAttached()) return;
        showLoadingDialog();
        // UserRegisterArg takes user name, e-mail, phone, password, code and push id in that
        // order, unlike this method's parameters; swapped strings would still compile.
        MineServerInterface.UserRegisterArg arg =
                new MineServerInterface.UserRegisterArg(userName, email, tel, pwd, code, getRegistrationID());
        mSubscription = MineDataManager.sMineDataModel.userRegisterObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A reply of 1 with no UserInfo is treated as a failure, so the view's
                        // success path can rely on a non-null login.
                        if (resultBean.getResultType() == 1 && resultBean.getUserInfo() != null) {
                            getView().showUserRegisterSucc(resultBean);
                        } else {
                            // An empty server message falls back to the generic failed-to-get-data
                            // text.
                            MinePresenterErrors.showResultMessage(resultBean.getResultMessage(), getView());
                            getView().showUserRegisterFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Shows exactly one message for the error before the fail UI.
                        MinePresenterErrors.show(throwable, getView());
                        getView().showUserRegisterFail();
                    }
                });
    }

    /** The id PushMessageReceiver stored when the push client registered, else the client's own. */
    private String getRegistrationID() {
        // The stored id comes first; only a null or empty one makes the presenter ask the push
        // client directly, using the presenter's context.
        String registrationID = NotifiUtils.getInstance().getRegistrationID();
        if (TextUtils.isEmpty(registrationID)) {
            registrationID = JPushInterface.getRegistrationID(getContext());
        }
        // The result may still be null or empty if the push client has not registered yet, and it
        // is sent as it is.
        return registrationID;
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
