/*
 * Drives the screen that edits and uploads one sample. The constructor builds one upload argument
 * from the sample id. updateSampleEditor hands that same object to the view, getUploadBuzObjArg
 * returns it, and uploadEditedSample sends it. uploadEditedSample subscribes to the shared data
 * model and routes the result to the success or failure UI. detachView cancels an upload that is
 * still in flight.
 */
package com.welbelia.thailand.cic_asp.fun.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleCreatorPresenter extends BasePresenter<SampleCreatorView> {
    private Subscription                             mSubscription;
    /**
     * One argument object per presenter, shared by the editor UI and the upload call.
     */
    private SampleServerInterface.UploadSampleArg mUploadBuzObjArg;

    public SampleCreatorPresenter(String SampleId) {
        mUploadBuzObjArg = new SampleServerInterface.UploadSampleArg(SampleId);
    }

    @Override
    public void attachView(SampleCreatorView view) {
        super.attachView(view);
    }
    /**
     * Gives the view the same argument instance that a later upload sends, so edits made through
     * it are what gets uploaded.
     */
    public void updateSampleEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showSampleEditorUI(mUploadBuzObjArg);
    }


    public void uploadEditedSample() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Each call replaces mSubscription, so detachView can only cancel the most recent upload.
        mSubscription = SampleDataManager.sSampleDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dismiss comes before the attachment check, so it is attempted on
                        // every result, including after the view has detached.
                        dismissLoadingDialog();//关闭loading
                        if (!isViewAttached()) {//视图判空
                            return;
                        }
                        // Only a result type of exactly 1 counts as success; any other value, such
                        // as 0, takes the failure path. In both branches, a message that passes
                        // SysRes.isNotNAstring is shown before the outcome UI.
                        if (resultBean.getResultType() != 1) {//看看resultBean是错误还是成功
                            // 失败
                            String message = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            }
                            getView().showUploadEditedSampleFailUi(mUploadBuzObjArg);
                        } else {
                            // 成功
                            String message = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            }
                            getView().showUploadEditedSampleSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();//关闭loading
                        if (!isViewAttached()) {//视图判空
                            return;
                        }
                        // When the shared handler consumes the error, nothing more is shown. A
                        // NoSuchElementException is also dropped here with no failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        } else if (e instanceof NoSuchElementException) {
                            return;
                        } else {
                            // The failure UI is shown before the error code is inspected, so it
                            // appears even when the bad-authority handler then takes over.
                            getView().showUploadEditedSampleFailUi(mUploadBuzObjArg);
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // If the bad-authority handler claims the status, nothing else is
                                // shown. Otherwise the state code is shown, e.g. code 500 gives
                                // "System Error (500)".
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {//请不要在这里面出现对 getView() 的操作，它只是转递对象接口
                                    return;
                                } else {
                                    int code = requestStatus.getStateCode();
                                    requestStatus.getStateMsg();
                                    showInfo("System Error" + " (" + code + ")");
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }


                    }
                });

    }

    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);
        // Unsubscribing after the base detach stops an in-flight upload from delivering further
        // results to this presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取其内置实例
     */
    public SampleServerInterface.UploadSampleArg getUploadBuzObjArg() {
        // Returns the field itself, not a copy, so changes made through it are what
        // uploadEditedSample sends.
        return mUploadBuzObjArg;
    }


}
