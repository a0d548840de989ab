package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataModel;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UserMessageMultiListPresenter extends BasePresenter<UserMessageMultiListView> {

    //common
    public static final String USER_MESSAGE_TYPE_Common="UserMessageType";
    public static final String USER_MESSAGE_TYPE_InfoActivity="USER_MESSAGE_TYPE_InfoActivity";

    private Subscription mSubscription;
    private String mUserMessageType;

    public UserMessageMultiListPresenter(String userMessageType) {
        this.mUserMessageType=userMessageType;
    }

    public void checkRefresh() {
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }

        if(getUserMessageDataModel().getUserMessageMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }
    public void reLoadFirstPage(){
        getUserMessageDataModel().destroyBuzObjMultiCache();
        getView().showUserMessageListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getUserMessageList8Page(1);
    }

    public void loadNextPage(){
        UserMessageDataModel.UserMessageMultiPageBuzObjCache arg=getUserMessageDataModel().getUserMessageMultiPageCache();
        if(arg.isReachEnd()){
            return;
        }

        getUserMessageList8Page(arg.getNextPagination());
    }


    public void getUserMessageList8Page(final int pagination) {
        if(!isViewAttached())return;
        if(mSubscription!=null&&!mSubscription.isUnsubscribed())return;

        UserInterface user;

        try {
            user=getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        UserMessageServerInterface.GetUserMessageMultiListArg requestArg;
        switch (mUserMessageType){
            case USER_MESSAGE_TYPE_Common:{
                requestArg=UserMessageServerInterface.GetUserMessageMultiListArg.newCommonInstance(user);

                break;
            }
            case USER_MESSAGE_TYPE_InfoActivity:{
                requestArg=UserMessageServerInterface.GetUserMessageMultiListArg.newInfoActivityInstance(user);
                break;
            }
            default:{
                requestArg=UserMessageServerInterface.GetUserMessageMultiListArg.newInfoActivityInstance(user);
                break;
            }
        }

        boolean isHead=getUserMessageDataModel().getUserMessageMultiPageCache().isEmpty();
        getView().showLoadingUserMessageListUi(isHead,true,false);

        mSubscription=getUserMessageDataModel().getBuzObjMultiListObservable(pagination,requestArg).Observable()
                .subscribe(new Action1<List<UserMessageBean>>() {
                    @Override
                    public void call(List<UserMessageBean> userMessageBeanList) {
                        if(!isViewAttached())return;
                        getView().showLoadingUserMessageListUi(false,false,false);
                        getView().showUserMessageListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached())return;
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            //如果有要显示的thowable状态
                            getView().showLoadingUserMessageListUi(false,false,false);
                            getView().showFailUserMessageListUi();
                            return;
                        }
                        UserMessageDataModel.UserMessageMultiPageBuzObjCache cache=getUserMessageDataModel().getUserMessageMultiPageCache();
                        if(throwable instanceof NoSuchElementException){
                            getView().showLoadingUserMessageListUi(false,false,true);

                            if(cache.isEmpty()){
                                //show empty
                                getView().showEmptyUserMessageListUi();
                            }
                            return;
                        }

                        getView().showLoadingUserMessageListUi(false,false,false);
                        getView().showFailUserMessageListUi();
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
                });
    }

    private UserMessageDataModel getUserMessageDataModel(){
        switch (mUserMessageType){
            case USER_MESSAGE_TYPE_Common:{
                return UserMessageDataManager.sUserMessageDataModel_Common;
            }
            case USER_MESSAGE_TYPE_InfoActivity:
            default:{
                return UserMessageDataManager.sUserMessageDataModel_InfoActivity;
            }
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    //----------------data----------------

    public List<UserMessageBean> getUserMessageBeanList(){
        return getUserMessageDataModel().getUserMessageMultiPageCache().getPageBuzObjList();
    }

    public UserMessageBean getUserMessageBean8Position(int position){
        return getUserMessageDataModel().getUserMessageMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectUserMessage(int position) {
        UserMessageBean bean=getUserMessageBean8Position(position);
        if(bean==null)return;

        getView().showSelectedUserMessageUiAction(bean);
    }

    public int getUserMessageBeanListCount() {
        return getUserMessageDataModel().getUserMessageMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        getUserMessageDataModel().destroyBuzObjMultiCache();
    }
}
