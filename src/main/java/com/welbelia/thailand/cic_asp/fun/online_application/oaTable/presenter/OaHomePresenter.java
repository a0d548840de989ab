/*
 * Loads the online application list for the attached OaHomeView and sends the outcome back to it.
 * getOaHomeList builds the request from the logged-in user, or from defaults when nobody is logged
 * in, and subscribes to OaDataModel's observable. It puts a locally titled entry in front of
 * whatever list arrives and passes the result to showHomeListSucc. Failures are sorted by type
 * into common exceptions, empty streams, server error codes and everything else, and each type
 * takes its own path to showHomeListFail or a message. Each callback checks that the view is still
 * attached, and detachView cancels the pending subscription.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.OaRecordDataManager;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.OaRecordDataModel;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.OaDataManager;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.OaServerInterface;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.bean.OaHomeBean;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaHomeView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OaHomePresenter extends BasePresenter<OaHomeView> {
    /**
     * 单次操作专用
     */
    private Subscription mSubscription;

    /**
     * 加载在线申请列表
     */
    public void getOaHomeList() {
        if (!isViewAttached()) {
            return;
        }
        // These fallbacks stay in place when getUser_2 throws UserNotLoginException, so the
        // request still goes out with userId "0" and an empty token.
        String userId = "0";
        String userToken = "";
        try {
            UserInterface user = getView().getUser_2();
            userId = String.valueOf(user.getUserId());
            userToken = user.getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        int languageType = AppConfiguration.getInstance().getLanguageType();

        OaServerInterface.GetOnlineApplicationListArg arg = new OaServerInterface.GetOnlineApplicationListArg(
                2, languageType, userId, userToken);

        // Resolved before subscribing and declared final so the anonymous map function can capture
        // it.
        final String lOtAirconTitle = getResourceString(com.welbelia.awc.awcconnext.R.string.OtAircon_title);

        // Kept so detachView can cancel this load.
        mSubscription = OaDataManager.sCsDataModel.getOaHomeListObservable(arg)
                .map(new Func1<ArrayList<OaHomeBean>, ArrayList<OaHomeBean>>() {
                    @Override
                    public ArrayList<OaHomeBean> call(ArrayList<OaHomeBean> oaHomeBeen) {
                        // Builds a new list instead of adding to the incoming one, which the
                        // model's write action may also hold, so that list gains no title entry;
                        // for example, a server list of two items yields three, with the title
                        // first.
                        ArrayList<OaHomeBean> oaHomeBeens = new ArrayList<OaHomeBean>();
                        // 加个自己的冷气
                        String OtAirConTitle = lOtAirconTitle;
                        oaHomeBeens.add(new OaHomeBean(OtAirConTitle));
                        oaHomeBeens.addAll(oaHomeBeen);
                        return oaHomeBeens;
                    }
                }).subscribe(new Action1<ArrayList<OaHomeBean>>() {
                    @Override
                    public void call(ArrayList<OaHomeBean> oaHomeBeens) {
                        // The result can arrive after the view detaches, and this check keeps it
                        // from being shown then.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showHomeListSucc(oaHomeBeens);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler has dealt with the exception it returns true,
                        // and only the failure state is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showHomeListFail();
                            return;
                        }
                        // 如果列表中有数据之后, 就不走失败流程:
                        OaRecordDataModel.OaRecordMultiPageBuzObjCache oaRecordMultiPageCache = OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache();
                        // An empty stream shows failure only when that cache is empty; otherwise
                        // it is ignored.
                        if (throwable instanceof NoSuchElementException) {
                            if (oaRecordMultiPageCache.isEmpty()) {
                                getView().showHomeListFail();
                            }
                            return;
                        } else if (throwable instanceof ErrorCodeException) {
                            // 处理特殊请况errcode，手动添加
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // 默认需要拦截的业务错误码通用实现(框架内针对不同错误码展示界面)
                            // 注意: 已存在友好错误信息的接口弹窗不需要额外添加错误码
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            // Code 2003 goes on to the same cache check as an empty stream; any
                            // other code, for example 500, shows "System Error (500)" and fails.
                            if (errorCode != 2003) {
                                showInfo("System Error (" + errorCode + ")");
                                getView().showHomeListFail();
                                return;
                            }
                            // 如果列表中有数据之后, 就不走失败流程:
                            if (oaRecordMultiPageCache.isEmpty()) {
                                getView().showHomeListFail();
                            }
                        } else {
                            // Any other throwable shows a generic failed-to-get-data message and
                            // the failure state.
                            showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                            getView().showHomeListFail();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // 保险起见 取消单次操作
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void selectItem(OaHomeBean selectItem, int position) {
        // Forwards the selection to the view only while it is attached.
        if (!isViewAttached()) {
            return;
        }
        getView().selectItem(selectItem, position);
    }
}
