/*
 * Presenter for editing and uploading one e-card. The constructor builds a single UploadECardArg
 * from the business object id. That same instance is handed to the editor UI, sent by
 * uploadEditedECard, passed back to the success or fail UI, and returned by getUploadBuzObjArg. A
 * successful response can still report failure through its result type, so success and failure
 * messages come from the server's message when it passes SysRes.isNotNAstring, or from a fallback
 * string otherwise. detachView cancels any upload still running.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.ECardCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ECardCreatorPresenter extends BasePresenter<ECardCreatorView> {

    /**
     * Final and created once per presenter, so every editor refresh and upload in this presenter's
     * life works on this one argument object.
     */
    private final ECardServerInterface.UploadECardArg mUploadBuzObjArg;
    private Subscription mSubscription;

    /**
     * Only builds the upload argument; no request is made until uploadEditedECard is called.
     */
    public ECardCreatorPresenter(String eCardBuzObjId) {
        mUploadBuzObjArg = new ECardServerInterface.UploadECardArg(eCardBuzObjId);
    }

    /**
     * Shows the editor for the stored argument; does nothing when no view is attached.
     */
    public void updateECardEditor() {
        if (!isViewAttached())
            return;

        getView().showECardEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedECard() {
        if (!isViewAttached())
            return;


        showLoadingDialog();


        // The model call returns an object whose Observable() yields the actual stream that is
        // subscribed here.
        mSubscription = ECardDataManager.sECardDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(

                        new Action1<ResultBean>() {
                            @Override
                            public void call(ResultBean resultBean) {

                                // Dismissed first so the dialog closes even if the view has
                                // detached meanwhile.
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                String resultMessage = resultBean.getResultMessage();
                                // result type 1 means the upload succeeded
                                if (resultBean.getResultType() != 1) {
                                    // The server's message is preferred; the fallback "Submission
                                    // Failed" string is used only when isNotNAstring rejects
                                    // resultMessage.
                                    if (SysRes.isNotNAstring(resultMessage))
                                        getView().showInfo(resultMessage);
                                    else
                                        showInfo(R.string.utils_text_Submission_Failed);

                                    getView().showUploadEditedECardFailUi(mUploadBuzObjArg);
                                } else {
                                    // On success the same rule applies, with the "Submission
                                    // successfully" string as the fallback.
                                    if (SysRes.isNotNAstring(resultMessage))
                                        getView().showInfo(resultMessage);
                                    else
                                        showInfo(R.string.utils_text_Submission_successfully);

                                    getView().showUploadEditedECardSuccUi(mUploadBuzObjArg, resultBean);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                // A handled common exception ends handling here without the fail
                                // UI, unlike the other error types below.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    return;
                                }

                                // An empty result is ignored entirely: no message and no fail UI.
                                if (e instanceof NoSuchElementException) {
                                    return;
                                }

                                // The fail UI is shown before the authority check, so it appears
                                // even when the authority helper then handles the error code.
                                getView().showUploadEditedECardFailUi(mUploadBuzObjArg);
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        default:
                                            // Any code that is not handled as an authority problem
                                            // is shown by number, for example "System Error
                                            // (500)".
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    // Other throwables get no user message here, only the fail UI
                                    // above and a printed stack trace.
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void attachView(ECardCreatorView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the parent detach and cancels the upload if it is still live, so its
        // callbacks no longer reach the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Returns the same instance used for uploads, not a new argument.
     */
    public ECardServerInterface.UploadECardArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
