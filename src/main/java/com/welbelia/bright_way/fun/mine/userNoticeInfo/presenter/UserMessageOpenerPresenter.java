package com.welbelia.bright_way.fun.mine.userNoticeInfo.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageDeleteView;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter.UserMessageOpenerView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;

public class UserMessageOpenerPresenter extends BasePresenter<UserMessageOpenerView> implements UserMessageDeleteView{

    private UserMessageDeletePresenter mUserMessageDeletePresenter=new UserMessageDeletePresenter();

    @Override
    public void attachView(UserMessageOpenerView view) {
        super.attachView(view);
        mUserMessageDeletePresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mUserMessageDeletePresenter.detachView(retainInstance);
    }

    //----------------list process----------------


    public void dealListMessage(String userMessageId,int noticeType,String tipContent,long noticeTypeId,boolean isActivityInfo) {
        if(!isViewAttached())return;

        switch (noticeType){
            case 1:
            case 0:{
                getView().showSystemMessage(tipContent);
                break;
            }
            case 3:
            case 5:{
                getView().showCircleMessageDetail(noticeTypeId);
                break;
            }
            case 1100:{
                if(isActivityInfo){
                    getView().showBrightWayInfoDetail(noticeTypeId);
                }else{
                    getView().showBrightWayActivityDetail(noticeTypeId);
                }
                break;
            }


            case 1300:{
                getView().showPureMessageDetail(tipContent);

                break;
            }
            case 1200:{
                getView().showBrightWayClubApplicationDetail();
                break;
            }
            case 1102:{
                getView().showBrightWayActivityOrderDetail(String.valueOf(noticeTypeId));
                break;
            }
            default:{

                break;
            }
        }


        //把消息标记为已读
        request2DeleteMessage(userMessageId);

    }

    private void request2DeleteMessage(String userMessageId) {
        try {
            UserLoginBean bean= AppConfiguration.getInstance().getUserLoginBean();
            mUserMessageDeletePresenter.setListener(new UserMessageDeletePresenter.DeleteListener() {
                @Override
                public void deleteUserMessageSucc(String userMessageId) {
                    //消息一旦被点击，把缓存的，删掉，以让服务器的返回UI刷新成异步到服务器后的，内容
                    UserMessageDataManager.sUserMessageDataModel_Common.destroyBuzObjMultiCache();
                    UserMessageDataManager.sUserMessageDataModel_InfoActivity.destroyBuzObjMultiCache();
                }
            });
            mUserMessageDeletePresenter.deleteUserMessage(bean,userMessageId);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }


    public void dealPushMessage(int bannerType, String title, long forumId, String bannerId) {
        if(!isViewAttached())return;

        switch (bannerType){
            case 1101:{
                getView().showBrightWayInfoDetail(forumId);
                //把推送过来的消息标记为已读
                request2DeleteMessage4Jpush(bannerType,forumId,bannerId);
                break;
            }
            case 1102:{
                getView().showBrightWayActivityDetail(forumId);
                //把推送过来的消息标记为已读
                request2DeleteMessage4Jpush(bannerType,forumId,bannerId);
                break;
            }
            case 1103:{
                getView().showBrightWayActivityOrderDetail(String.valueOf(forumId));
                break;
            }

            case 0:{
                getView().showSystemMessage(title);
                break;
            }
            case 2: {
                getView().showCircleMessageDetail(forumId);
                break;
            }
            case 1300:{
                getView().showPureMessageDetail(title);
                //把推送过来的消息标记为已读
                request2DeleteMessage4Jpush(bannerType,forumId,bannerId);
                break;
            }
            case 1201:{//Application
                getView().showBrightWayClubApplicationDetail();
                break;
            }
        }
    }

    private void request2DeleteMessage4Jpush(int bannerType, long bannerTypeId, String bannerId) {
        try {
            UserLoginBean bean= AppConfiguration.getInstance().getUserLoginBean();
            mUserMessageDeletePresenter.setListener(new UserMessageDeletePresenter.DeleteListener() {
                @Override
                public void deleteUserMessageSucc(String userMessageId) {
                    //消息一旦被点击，把缓存的，删掉，以让服务器的返回UI刷新成异步到服务器后的，内容
                    UserMessageDataManager.sUserMessageDataModel_Common.destroyBuzObjMultiCache();
                    UserMessageDataManager.sUserMessageDataModel_InfoActivity.destroyBuzObjMultiCache();
                }
            });
            mUserMessageDeletePresenter.JpushDelMsgArg(bean,String.valueOf(bannerType),String.valueOf(bannerTypeId),bannerId);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }



}
