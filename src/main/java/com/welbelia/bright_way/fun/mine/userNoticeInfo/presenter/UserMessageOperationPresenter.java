package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.ResultTypeBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UserMessageOperationPresenter extends BasePresenter<UserMessageOperationsView>{

    private Subscription mSubscription;

    private UserMessageOperationListener mListener;

    public UserMessageOperationPresenter() {
        super();
    }


    public void deleteUserMessage(UserInterface user, final String userMessageId) {
        if(!isViewAttached())return;

        mSubscription=UserMessageDataManager.sUserMessageDataModel_Common.deleteBuzObjResultObservable(new UserMessageServerInterface.DeleteUserMessageArg(userMessageId,user))
                .setBeforeHook4Network(true,new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true,new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if(!isViewAttached())return;
                        dismissLoadingDialog();

                        if(mListener!=null){
                            mListener.deleteUserMessageSucc(userMessageId);
                        }
                    }
                },getOnError());
    }

    private Action1<Throwable> getOnError(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached())return;
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    //如果有要显示的thowable状态
                    dismissLoadingDialog();
                    return;
                }
                if(throwable instanceof NoSuchElementException){
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                if(throwable instanceof ErrorCodeException){
                    ErrorCodeException thowable=(ErrorCodeException)throwable;

                    RequestStatus status=thowable.getRequestStatus();
                    int code=status.getStateCode();
                    status.getStateMsg();
                    showInfo("System Error ("+code+")");
                    return;
                }

                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        };
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    //----------------data----------------

    public void setListener(UserMessageOperationListener listener) {
        this.mListener = listener;
    }

    //----------------inner class----------------

    public interface UserMessageOperationListener{
        void setDefaultUserMessageSucc(String userMessageId);
        void deleteUserMessageSucc(String userMessageId);
    }




}
