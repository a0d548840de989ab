/*
 * Sends one GetInboxMsgUnReadCount request at a time through
 * InboxMsgDataManager.sInboxMsgDataModel, building the user argument from AppConfiguration's
 * logged-in user and language. The live Subscription is the shared state: it blocks a second call
 * while a request runs, and it is cancelled when the view detaches. The listener call carries no
 * value.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgUnReadCountBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fetches the logged-in user's unread inbox count into InboxMsgDataManager's model; the listener
 * hears when it has arrived. Failures leave the kept count as it was.
 */
public class InboxMsgGetUnReadMsgCountPresenter extends BasePresenter<InboxMsgGetUnReadMsgCountView> {

    public interface Listener {
        void getUnReadMsgCount();
    }

    private Listener mListener;
    private Subscription mSubscription;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Returns silently in three cases: no view is attached, a request is still running, or no user
     * is logged in (then the stack trace is printed and nothing is sent).
     */
    public void getUnReadMsgCount() {
        if (!isViewAttached()) {
            return;
        }
        // One request at a time.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        UserLoginBean user;
        try {
            user = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            return;
        }
        InboxMsgServerInterface.InboxMsgUserArg arg = new InboxMsgServerInterface.InboxMsgUserArg(
                user.getUserId(), user.getUserToken(), AppConfiguration.getInstance().getLanguageType());
        // RxJava marks the subscription unsubscribed once the request finishes or fails, which is
        // what lets the guard above accept the next call.
        mSubscription = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCountObservable(arg)
                .subscribe(new Action1<InboxMsgUnReadCountBean>() {
                    @Override
                    public void call(InboxMsgUnReadCountBean bean) {
                        // The view and the listener are checked again here because the answer can
                        // arrive after the view has detached or before any listener is set.
                        if (isViewAttached() && mListener != null) {
                            mListener.getUnReadMsgCount();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the view and the listener are not told.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here stops the success callback, so the listener is not called for a view
        // that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
