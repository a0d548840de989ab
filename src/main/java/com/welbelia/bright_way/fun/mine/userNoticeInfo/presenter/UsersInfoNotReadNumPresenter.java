package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UsersInfoNotReadNumView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UsersInfoNotReadNumPresenter extends BasePresenter<UsersInfoNotReadNumView>{

    private Subscription mSubscription;

    private UserMessageOperationListener mListener;

    public UsersInfoNotReadNumPresenter() {
        super();
    }


    public void getUsersInfoNotReadNum(String userId) {
        if(!isViewAttached())return;

        mSubscription=UserMessageDataManager.sUserMessageDataModel_Common.getUsersInfoNotReadNumObservable(userId).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                dismissLoadingDialog();
                if(!isViewAttached())return;
                getView().showUsersInfoNotReadNumSucc(s);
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
                    switch (code){
                        // bad authority
                        case 1004:{

                            UserBadAuthorityView badAuthorityErrorView = ((UserBadAuthorityView)getView());
                            boolean isContinueShowErrorDialog = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(badAuthorityErrorView, thowable.getRequestStatus());
                            if(!isContinueShowErrorDialog)return;
                            break;
                        }

                        default:{
                            showInfo("System Error ("+code+")");
                            return;
                        }
                    }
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
