/*
 * Drives an edit screen for one user notice. It owns a UserMessageDetailPresenter, attaches itself
 * to it as the detail view and turns each detail outcome into a modification UI fed with an upload
 * argument. The argument starts as one built from the id alone and is rebuilt from the loaded bean
 * on success, so empty and failed loads still show a form built from the id.
 * uploadEditedUserMessage sends the current argument and closes the page when the result type is
 * 1. attachView must run before updateUserMessageEditor, since the inner presenter ignores
 * requests without a view.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.ResultTypeBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageDetailView;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UserMessageEditorPresenter extends BasePresenter<UserMessageEditorView>
        implements UserMessageDetailView {


    private Subscription mSubscription;
    private UserMessageServerInterface.UploadUserMessageArg mUploadBuzObjArg;

    private final UserMessageDetailPresenter mUserMessageDetailPresenter;

    public UserMessageEditorPresenter(String userMessageId) {

        // Default argument, used when the detail cannot be loaded.
        mUploadBuzObjArg = new UserMessageServerInterface.UploadUserMessageArg(userMessageId);

        mUserMessageDetailPresenter = new UserMessageDetailPresenter(userMessageId);
    }

    @Override
    public void attachView(UserMessageEditorView mvpView) {
        super.attachView(mvpView);
        // Attaching this presenter as the inner view routes the detail callbacks below into the
        // editor view.
        mUserMessageDetailPresenter.attachView(this);
    }

    /**
     * Starts the detail load. The result arrives through showUserMessageDetailUi or through the
     * empty or fail callback.
     */
    public void updateUserMessageEditor() {
        mUserMessageDetailPresenter.updateUserMessageDetail();
    }

    private void updateUserMessageAddition() {
        if (!isViewAttached()) {
            return;
        }

        getView().showUserMessageAdditionUi();
    }


    /**
     * Uploads mUploadBuzObjArg in whatever state that object holds when this runs, which is the
     * same instance handed to the view by showUserMessageModificationUi and getUploadBuzObjArg.
     */
    public void uploadEditedUserMessage() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingUserMessageDetailUi();

        mSubscription = UserMessageDataManager.sUserMessageDataModel_Common.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {

                        if (!isViewAttached()) {
                            return;
                        }
                        //type为1表示提交成功，其他表示失败
                        if(resultTypeBean.getType()!=1){
                            getView().showInfo("编辑失败");

                        }
                        else{
                            getView().closePage();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {


                        if (!isViewAttached()) {
                            return;
                        }
                        // Failures reuse the detail view states. For an ErrorCodeException the
                        // state code is shown, and otherwise the stack trace is printed.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailUserMessageDetailUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyUserMessageDetailUi();
                        } else {
                            getView().showFailUserMessageDetailUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo("System Error (" + stateCode + ")");
                                return;
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, which cancels its pending load before this
        // presenter's own view goes away.
        mUserMessageDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingUserMessageDetailUi() {

    }

    @Override
    public void showUserMessageDetailUi() {

        // Rebuilt before the attach check, so a later upload uses the loaded message even if the
        // view was briefly gone.
        UserMessageBean userMessageBean = mUserMessageDetailPresenter.getUserMessageBean();
        mUploadBuzObjArg = new UserMessageServerInterface.UploadUserMessageArg(userMessageBean);
        if (!isViewAttached()) {
            return;
        }
        getView().showUserMessageModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyUserMessageDetailUi() {

        if (!isViewAttached()) {
            return;
        }
        // Shows the id-only argument, or the last one built from a loaded bean.
        getView().showUserMessageModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailUserMessageDetailUi() {

        if (!isViewAttached()) {
            return;
        }
        getView().showUserMessageModificationUi(mUploadBuzObjArg);
    }

    /**
     * Returns the argument that the next upload will send.
     */
    public UserMessageServerInterface.UploadUserMessageArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
