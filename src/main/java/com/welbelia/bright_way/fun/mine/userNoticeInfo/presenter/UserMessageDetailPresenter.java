/*
 * Loads one user notice by the id given at construction and tells its view which state to show:
 * loading, loaded, empty or failed. The optional listener hears of each success or failure before
 * the view-attached check, so it is called even after the view has gone. The loaded bean is stored
 * only while a view is attached, and it is then read back through getUserMessageBean. detachView
 * cancels the pending load.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UserMessageDetailPresenter extends BasePresenter<UserMessageDetailView> {

    private Subscription mSubscription;
    private String mUserMessageId;

    UserMessageBean mUserMessageBean;

    private OnUserMessageDetailListener mListener;


    public UserMessageDetailPresenter(String userMessageId) {

        mUserMessageId = userMessageId;
    }

    /**
     * Shows the loading state, then requests the detail. Does nothing when no view is attached.
     */
    public void updateUserMessageDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingUserMessageDetailUi();
        UserMessageServerInterface.GetUserMessageDetailArg arg = new UserMessageServerInterface.GetUserMessageDetailArg(mUserMessageId);
        // Each call replaces the kept subscription, so only the latest load is cancelled on
        // detach.
        mSubscription = UserMessageDataManager.sUserMessageDataModel_Common
                .getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<UserMessageBean>() {
                    @Override
                    public void call(UserMessageBean userMessageBean) {

                        if (mListener != null) {
                            mListener.onGetUserMessageDetailSucc(userMessageBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored before showUserMessageDetailUi so that a view reading
                        // getUserMessageBean inside that callback sees the new bean.
                        mUserMessageBean = userMessageBean;
                        getView().showUserMessageDetailUi();


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (mListener != null) {
                            mListener.onGetUserMessageDetailFail(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Common errors handled by ModelSourceExceptionUtils show the fail state.
                        // NoSuchElementException is treated as no detail and shows the empty
                        // state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailUserMessageDetailUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyUserMessageDetailUi();
                        } else {
                            getView().showFailUserMessageDetailUi();
                            // Unlike the delete handler, every state code is shown here, including
                            // 1004.
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo("System Error (" + stateCode + ")");
                                return;
                            }
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);


        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    /**
     * Null until a load succeeds while a view is attached.
     */
    public UserMessageBean getUserMessageBean() {
        return mUserMessageBean;
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public UserMessageDetailPresenter setListener(OnUserMessageDetailListener listener) {
        mListener = listener;

        return this;
    }

    public interface OnUserMessageDetailListener {

        void onGetUserMessageDetailFail(Throwable e);

        void onGetUserMessageDetailSucc(UserMessageBean userMessageBean);

    }
}
