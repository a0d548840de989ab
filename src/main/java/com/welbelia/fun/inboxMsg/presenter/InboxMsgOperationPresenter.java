/*
 * Builds an operation argument from AppConfiguration's logged-in user and language, sends it
 * through InboxMsgDataManager.sInboxMsgDataModel, and routes the answer through one private
 * subscribe helper. The helper closes the loading dialog when asked and drops results once the
 * view has detached. It passes a ResultType 1 answer to the caller's success action and shows the
 * server message for any other type. Errors go first to the bad-authority helper, then to a
 * generic toast. Subscriptions are not kept, so detaching does not cancel a request; only the
 * attachment checks stop its UI.
 */
package com.welbelia.fun.inboxMsg.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgResultBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.pdf.R;

import rx.Observable;
import rx.functions.Action1;

/**
 * Marks inbox messages read and deletes them for the logged-in user; the ids are one id or several
 * joined by commas. Successes go to the listener; without a login nothing is sent.
 */
public class InboxMsgOperationPresenter extends BasePresenter<InboxMsgOperationsView> {

    public interface Listener {
        void deleteInboxMsgSucc(String resultMsg);

        void markReadInboxMsgSucc(String resultMsg);
    }

    /**
     * May stay null; every success path checks it before calling.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void deleteInboxMsg(String inboxMsgIdList) {
        InboxMsgServerInterface.InboxMsgOperationArg arg = createOperationArg(inboxMsgIdList);
        if (arg == null) {
            return;
        }
        // Only delete shows the loading dialog, and it passes true so the helper closes the dialog
        // on both success and error.
        showLoadingDialog();
        subscribe(InboxMsgDataManager.sInboxMsgDataModel.deleteInboxMsgObservable(arg), true, new Action1<InboxMsgResultBean>() {
            @Override
            public void call(InboxMsgResultBean resultBean) {
                if (mListener != null) {
                    mListener.deleteInboxMsgSucc(resultBean.getResultMessage());
                }
            }
        });
    }

    public void markReadInboxMsg(String inboxMsgIdList) {
        InboxMsgServerInterface.InboxMsgOperationArg arg = createOperationArg(inboxMsgIdList);
        if (arg == null) {
            return;
        }
        // Mark-read runs with no dialog, so false is passed.
        subscribe(InboxMsgDataManager.sInboxMsgDataModel.markReadInboxMsgObservable(arg), false, new Action1<InboxMsgResultBean>() {
            @Override
            public void call(InboxMsgResultBean resultBean) {
                if (mListener != null) {
                    mListener.markReadInboxMsgSucc(resultBean.getResultMessage());
                }
            }
        });
    }

    /**
     * Marks read the inbox message that a push notification (class and target id) stands for.
     */
    public void markReadInboxMsg4Jpush(String classId, String msgId, String content) {
        // Unlike the id-list operations, this does not check that a view is attached before
        // sending; only a login is needed.
        UserLoginBean user = getUser();
        if (user == null) {
            return;
        }
        InboxMsgServerInterface.MarkReadInboxMsg4JpushArg arg = new InboxMsgServerInterface.MarkReadInboxMsg4JpushArg(
                user.getUserId(), user.getUserToken(), AppConfiguration.getInstance().getLanguageType(),
                classId, msgId, content);
        subscribe(InboxMsgDataManager.sInboxMsgDataModel.markReadInboxMsg4JpushObservable(arg), false, new Action1<InboxMsgResultBean>() {
            @Override
            public void call(InboxMsgResultBean resultBean) {
                if (mListener != null) {
                    // Reuses markReadInboxMsgSucc, so the listener cannot tell a push mark-read
                    // from an id-list mark-read.
                    mListener.markReadInboxMsgSucc(resultBean.getResultMessage());
                }
            }
        });
    }

    private InboxMsgServerInterface.InboxMsgOperationArg createOperationArg(String inboxMsgIdList) {
        // A null or empty id list returns null before the login check; an example is the "" that
        // getTargetIdListStr gives when no row is ticked.
        if (!isViewAttached() || TextUtils.isEmpty(inboxMsgIdList)) {
            return null;
        }
        UserLoginBean user = getUser();
        if (user == null) {
            return null;
        }
        return new InboxMsgServerInterface.InboxMsgOperationArg(user.getUserId(), user.getUserToken(),
                AppConfiguration.getInstance().getLanguageType(), inboxMsgIdList);
    }

    /**
     * Turns UserNotLoginException into null after printing it, so callers only need to check for
     * null.
     */
    private UserLoginBean getUser() {
        try {
            return AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void subscribe(Observable<InboxMsgResultBean> observable, final boolean withLoadingDialog,
                           final Action1<InboxMsgResultBean> onSucc) {
        observable.subscribe(new Action1<InboxMsgResultBean>() {
            @Override
            public void call(InboxMsgResultBean resultBean) {
                // The dialog is closed before the attachment check, so closing runs even when the
                // view has detached.
                if (withLoadingDialog) {
                    dismissLoadingDialog();
                }
                if (!isViewAttached()) {
                    return;
                }
                // ResultType 1 calls onSucc with the bean; 0 or any other value shows
                // ResultMessage as a toast, and the listener hears nothing.
                if (resultBean.getResultType() == 1) {
                    onSucc.call(resultBean);
                } else {
                    showInfo(resultBean.getResultMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (withLoadingDialog) {
                    dismissLoadingDialog();
                }
                if (!isViewAttached()) {
                    return;
                }
                // Only an ErrorCodeException reaches the bad-authority helper. If the helper
                // handles the status, no toast is shown; every other error ends in the
                // failed-to-get-data toast.
                if (e instanceof ErrorCodeException
                        && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) {
                    return;
                }
                showInfo(R.string.util_toast_failed_get_data);
            }
        });
    }
}
