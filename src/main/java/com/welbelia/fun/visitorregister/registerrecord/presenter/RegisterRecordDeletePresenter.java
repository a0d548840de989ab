/*
 * Deletes a visitor registration record on the server after the view supplies a logged-in user,
 * then reports success or failure to the attached view. DeleteRegisterRecord builds a fresh
 * argument for each call and fills it with the user and key id inside the login flatMap. It then
 * passes that same argument to the success or failure UI. The running request is kept in a field
 * so detachView can cancel it.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 删除访客登记记录
 */
public class RegisterRecordDeletePresenter extends BasePresenter<RegisterRecordDeleteView> {

    /**
     * Holds the latest delete chain. Each DeleteRegisterRecord call overwrites it, and detachView
     * unsubscribes it if it is still active.
     */
    private Subscription mSubscription;

    /**
     * 删除
     */
    public void DeleteRegisterRecord(String KeyId) {
        // Without an attached view nothing happens, not even the loading dialog.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Declared final so both the flatMap and the result callbacks can capture it. The view's
        // success and failure UI receive this same object.
        final RegisterRecordServerInterface.DeleteRegisterRecordArg deleteArg = new RegisterRecordServerInterface.DeleteRegisterRecordArg();
        //1. 获取用户信息
        mSubscription = getView()
                .showUserLoginUiAction()
                //2. 通过用户信息删除数据
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // This call's own argument is filled only after login succeeds, so the user
                        // and key id always belong to this delete call.
                        deleteArg.setUser(userInterface);
                        // KeyId is taken from the method parameter and is added to the argument
                        // only once the login step emits a user.
                        deleteArg.setKeyId(KeyId);
                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .deleteBuzObjResultObservable(deleteArg)
                                .Observable();
                    }
                })
                //3. 反馈结果
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String msg = resultBean.getResultMessage();
                                   int type = resultBean.getResultType();
                                   // Only result type 1 counts as success here, unlike the create
                                   // upload, which also accepts 0. A type of 0 takes the failure
                                   // branch.
                                   if (type == 1) {
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       }
                                       getView().showDeleteRegisterRecordSuccUi(deleteArg, resultBean);
                                   } else {
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showDeleteRegisterRecordFailUi(deleteArg);
                                   }
                                   dismissLoadingDialog();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The shared helper handles common exceptions first; if it does,
                                // nothing else runs.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    //说明用户取消了获取用户登录信息
                                    dismissLoadingDialog();
                                    return;
                                }

                                dismissLoadingDialog();
                                // An error-code failure first goes to the authority handler, which
                                // needs the view to implement UserBadAuthorityView for the cast to
                                // succeed. If the handler does not consume it, the server's
                                // message is shown, and other errors show the generic
                                // failed-to-get-data text. No failure UI is shown on this error
                                // path; showDeleteRegisterRecordFailUi is reached only from a
                                // non-success result type.
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                        return;
                                    }
                                    int code = status.getStateCode();
                                    String msg = status.getStateMsg();
                                    showInfo(msg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }

                            }
                        });

    }


    /**
     * 结束可能存在的请求
     *
     * @param retainInstance
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the login and delete chain from reporting into a view that has
        // gone.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    /**
     * Not used by deletes; each delete call builds its own argument object.
     */
    private final RegisterRecordServerInterface.DeleteRegisterRecordArg mDeleteRegisterRecordArg = new RegisterRecordServerInterface.DeleteRegisterRecordArg();
}
