/*
 * Drives the edit-and-upload flow for one sample. The constructor wraps the sample id in an upload
 * argument, updateSampleEditor hands that argument to the view for editing, and uploadEditedSample
 * sends it through the shared SampleDataManager model and routes the outcome to success or failure
 * UI. Because the view and the upload use the same argument object, changes made to it through the
 * view are sent with the upload. detachView cancels a pending upload so its callbacks stop
 * reaching the view.
 */
package com.welbelia.thailand.cic_asp.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleCreatorPresenter extends BasePresenter<SampleCreatorView> {

    // param
    private SampleServerInterface.UploadSampleArg mUploadBuzObjArg;

    // resource
    private Subscription mSubscription;

    public SampleCreatorPresenter(String sampleId) {
        mUploadBuzObjArg = new SampleServerInterface.UploadSampleArg(sampleId);
    }

    @Override
    public void attachView(SampleCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateSampleEditor() {
        if (!isViewAttached()) {
            return;
        }

        getView().showSampleEditorUI(mUploadBuzObjArg);
    }

    /**
     * Does nothing without an attached view; otherwise it shows a loading dialog and subscribes,
     * keeping the subscription so detachView can cancel it.
     */
    public void uploadEditedSample() {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mSubscription = SampleDataManager.sSampleDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attachment check, so every finished upload closes
                        // the dialog shown at the start.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        // A result type of 1 is success; any other value, e.g. 0 or 2, leads to
                        // the failure UI. In both branches a message that passes isNotNAstring is
                        // shown first.
                        if (resultBean.getResultType() != 1) {
                            String resultMessage = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }
                            getView().showUploadEditedSampleFailUi(mUploadBuzObjArg);
                        } else {

                            String resultMessage = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }
                            getView().showUploadEditedSampleSuccUi(mUploadBuzObjArg, resultBean);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared handler reports the error as handled, nothing more is
                        // shown here, not even the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // NoSuchElementException ends the flow silently.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        getView().showUploadEditedSampleFailUi(mUploadBuzObjArg);

                        // The authority helper may take a server error code; otherwise, e.g., code
                        // 42 shows "System Error (42)" after the failure UI.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            showInfo("System Error (" + code + ")");
                            return;
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Once cancelled, a late result can no longer reach the view or dismiss the dialog.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    /**
     * Returns the same argument object the upload uses, so changes through it affect the next
     * upload.
     */
    public SampleServerInterface.UploadSampleArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
