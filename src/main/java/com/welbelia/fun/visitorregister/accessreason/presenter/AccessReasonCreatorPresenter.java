/*
 * Drives the create-or-edit screen for one access reason. The constructor builds a single upload
 * argument from the id, updateAccessReasonEditor hands that same object to the view, and
 * uploadEditedAccessReason later sends it through the shared data model, so changes made to that
 * object between the two calls are what get submitted. One subscription is held per presenter and
 * cancelled in detachView.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonDataManager;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessReasonCreatorPresenter extends BasePresenter<AccessReasonCreatorView> {

    /**
     * The same instance is shown in the editor, uploaded, passed back to the view on success and
     * on failure, and returned by getUploadBuzObjArg.
     */
    private AccessReasonServerInterface.UploadAccessReasonArg mUploadBuzObjArg;
    private Subscription mSubscription;


    public AccessReasonCreatorPresenter(String accessReasonId) {
        mUploadBuzObjArg = new AccessReasonServerInterface.UploadAccessReasonArg(accessReasonId);
    }

    @Override
    public void attachView(AccessReasonCreatorView view) {
        super.attachView(view);
    }


    public void updateAccessReasonEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showAccessReasonEditorUI(mUploadBuzObjArg);
    }



    /**
     * Shows a loading dialog, then subscribes to the upload; each call replaces mSubscription, so
     * detachView cancels only the most recent upload.
     */
    public void uploadEditedAccessReason() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = AccessReasonDataManager.sAccessReasonDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog dismissal comes before the attach check, so it runs whether
                        // or not the view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();
                        int resultType = resultBean.getResultType();
                        // result type 1 means the upload succeeded
                        if (resultType == 1) {
                            // A server message that SysRes.isNotNAstring accepts wins over the
                            // stock success text; the failure branch below follows the same rule
                            // with the stock failure text.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedAccessReasonSuccUi(mUploadBuzObjArg, resultBean);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedAccessReasonFailUi(mUploadBuzObjArg);
                        }

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Order matters here: errors handled by ModelSourceExceptionUtils end
                        // without the fail UI, a NoSuchElementException also ends silently, and
                        // every other error shows the fail UI first.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            return;
                        } else {
                            getView().showUploadEditedAccessReasonFailUi(mUploadBuzObjArg);
                            // For ErrorCodeException the bad-authority helper gets the first say,
                            // and if it handles the status no message appears; otherwise the
                            // server's state message is shown. Other exceptions show no message,
                            // only a stack trace.
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // getView() must also implement UserBadAuthorityView, or this cast
                                // throws ClassCastException.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * Unsubscribing after detach stops the callbacks from touching a view that is gone; null or
     * already finished subscriptions are skipped.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AccessReasonServerInterface.UploadAccessReasonArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
