/*
 * Sends delete requests for user notices and reports each success to an optional DeleteListener.
 * Both request methods build an argument, get an observable from the shared UserMessageDataManager
 * model and wrap the network call in hooks that show and hide a loading dialog. Each keeps its
 * subscription in one shared field so that detachView can cancel it. Failures from both requests
 * go through one handler that dismisses the dialog and picks the message to show.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.ResultTypeBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageDeleteView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UserMessageDeletePresenter extends BasePresenter<UserMessageDeleteView> {

    private Subscription mSubscription;

    /**
     * Sends a delete request keyed by class id, message type and id string. On success the
     * listener receives classID, not idString. Does nothing when no view is attached.
     */
    public void JpushDelMsgArg(UserInterface userInterface, final String classID, String msgType, String idString) {
        if (!isViewAttached()) {
            return;
        }
        UserMessageServerInterface.JpushDelMsgArg jpushDelMsgArg = new UserMessageServerInterface.JpushDelMsgArg(classID,userInterface,msgType,idString);
        // Only the latest subscription is kept. Starting a second request replaces the field, so
        // detachView cancels only that one.
        mSubscription = UserMessageDataManager.sUserMessageDataModel_Common.jpushDelMsgResultObservable(jpushDelMsgArg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }

                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean objectObjectMap) {
                        dismissLoadingDialog();
                    }

                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {


                        // The view may have detached while the request ran, so the result is
                        // dropped without touching the UI or the listener.
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.deleteUserMessageSucc(classID);
                        }
                    }
                }, getOnError());
    }


    /**
     * Deletes one notice by its id and reports that same id to the listener on success. Does
     * nothing when no view is attached.
     */
    public void deleteUserMessage(UserInterface userInterface, String UserNoticeInfoId) {
        if (!isViewAttached()) {
            return;
        }
        UserMessageServerInterface.DeleteUserMessageArg deleteUserMessageArg = new UserMessageServerInterface.DeleteUserMessageArg(UserNoticeInfoId,userInterface);
        // A final copy lets the anonymous subscriber pass the id to the listener.
        final String finalLikeInfoId = UserNoticeInfoId;
        mSubscription = UserMessageDataManager.sUserMessageDataModel_Common.deleteBuzObjResultObservable(deleteUserMessageArg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }

                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean objectObjectMap) {
                        dismissLoadingDialog();
                    }

                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {


                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.deleteUserMessageSucc(finalLikeInfoId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Builds the shared error handler, and every branch dismisses the loading dialog. Errors
     * handled by ModelSourceExceptionUtils and NoSuchElementException show nothing more. An
     * ErrorCodeException shows its state code unless the code is 1004, and any other error shows
     * the generic failed-data toast and prints its stack trace.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    dismissLoadingDialog();
                } else if (e instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        // For example, state code 500 shows "System Error (500)", while 1004 only
                        // closes the dialog.
                        if (stateCode != 1004) {
                            showInfo("System Error (" + stateCode + ")");
                        }

                        return;
                    }
                    showInfo(R.string.util_toast_failed_get_data);
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);


        // Unsubscribing stops the pending callbacks, so no dialog change or listener call happens
        // after detach.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }


    /**
     * Optional. When it is null, a success only hides the dialog.
     */
    private DeleteListener mListener;


    public void setListener(DeleteListener listener) {
        mListener = listener;
    }

    /**
     * Receives the id passed to the request that succeeded.
     */
    public interface DeleteListener {

        void deleteUserMessageSucc(String userNoticeInfoId);

    }
}
