/*
 * Loads e-card content and setting info from the shared e-card data model, and passes each result
 * to an optional listener and to the attached view. updateECardInfo and getSettingInfo first run
 * the view's login action, then build the request with the user it emits. showDisclaimer fetches
 * setting info straight away, without a user. Every error handler runs the same chain: common
 * exception handling, then the no-element case, then server error codes, then a generic failure
 * toast. All three fetch methods write the same mSubscription, which detachView cancels.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardInfoPresenter extends BasePresenter<ECardInfoView>
{
    @SuppressWarnings("FieldCanBeLocal")
    private String mECardId;
    /**
     * Each fetch method overwrites this reference, so detachView cancels only the request that was
     * started last.
     */
    private Subscription mSubscription;
    /**
     * Set only by a successful updateECardInfo while the view is attached. The view reads it
     * through getContentStr after showECardInfoUi; it is null until then.
     */
    String mContentStr;
    /**
     * Optional observer that each result handler notifies first, before the view-attached check,
     * so a caller that only sets a listener still gets the outcome.
     */
    private OnECardInfoListener mListener;

    /**
     * On success, updateECardInfo passes the card content string, but both setting-info fetches
     * pass null, so a null content does not by itself mean an empty card.
     */
    public interface OnECardInfoListener
    {
        void onGetECardInfoSucc(String content);

        void onGetECardInfoFail(Throwable e);
    }

    /**
     * updateECardInfo sends this id in its request; with the no-argument constructor it stays
     * null.
     */
    public ECardInfoPresenter(String ECardId)
    {
        mECardId = ECardId;
    }

    public ECardInfoPresenter()
    {

    }

    /**
     * Fetches setting info without first asking the view for a login user, and closes the loading
     * dialog first in both outcomes. Unlike updateECardInfo, a NoSuchElementException here ends
     * silently with no UI change.
     */
    public void showDisclaimer() {
        if (!isViewAttached()) {
            return;
        }
        ECardServerInterface.GetSettingInfoDetailArg arg = new ECardServerInterface.GetSettingInfoDetailArg();
        mSubscription = ECardDataManager.sECardDataModel.getSettingInfoObservable(arg)
                .subscribe(new Action1<SettingInfoBean>() {
                    @Override
                    public void call(SettingInfoBean settingInfoBean) {
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.onGetECardInfoSucc(null);
                        }
                        // 添加订阅成功UI判定
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().successGetSettingInfo(settingInfoBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.onGetECardInfoFail(throwable);
                        }
                        // 添加订阅错误UI判定
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler reports that it dealt with the throwable, the
                        // code only shows the failure UI and stops the chain.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailECardInfoUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // Example: if the bad-authority helper does not claim a server status of
                        // 500, the toast reads "System Error (500)" and the handler returns before
                        // the stack trace. Only throwables that are not error codes reach
                        // printStackTrace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo("System Error (" + errorCode + ")");
                            return;
                        } else {
                            showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Handles results the same way as showDisclaimer, but chains the request after the view's
     * login action and dismisses no loading dialog.
     */
    public void getSettingInfo() {
        if (!isViewAttached()) {
            return;
        }
        final ECardServerInterface.GetSettingInfoDetailArg lArg = new ECardServerInterface.GetSettingInfoDetailArg();
        // The flatMap runs only once the login observable emits a user. If that observable errors
        // instead, the error reaches the same handler as a failed fetch.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<SettingInfoBean>>()
                {
                    @Override
                    public Observable<SettingInfoBean> call(UserInterface user)
                    {
                        // The argument is created outside the chain and filled here, so each
                        // emitted user overwrites the same request object before it is sent.
                        lArg.setUser(user);
                        return ECardDataManager.sECardDataModel.getSettingInfoObservable(lArg);
                    }
                })
                .subscribe(new Action1<SettingInfoBean>()
                {
                    @Override
                    public void call(SettingInfoBean settingInfoBean)
                    {
                        if (mListener != null) {
                            mListener.onGetECardInfoSucc(null);
                        }
                        // 添加订阅成功UI判定
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().successGetSettingInfo(settingInfoBean);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (mListener != null) {
                            mListener.onGetECardInfoFail(throwable);
                        }
                        // 添加订阅错误UI判定
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailECardInfoUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo("System Error (" + errorCode + ")");
                            return;
                        } else {
                            showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shows the loading UI, then fetches the card content for mECardId after login. If the view is
     * still attached, the result is cached in mContentStr before the view is told to render.
     */
    public void updateECardInfo()
    {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingECardInfoUi();
        final ECardServerInterface.GetECardInfoArg lArg = new ECardServerInterface.GetECardInfoArg(mECardId);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(UserInterface user)
                    {
                        lArg.setUser(user);
                        return ECardDataManager.sECardDataModel.GetECardInfoObservable(lArg).Observable();
                    }
                })
                .subscribe(new Action1<String>()
                {
                    @Override
                    public void call(String contentStr)
                    {
                        if (mListener != null) {
                            mListener.onGetECardInfoSucc(contentStr);
                        }
                        // 添加订阅成功UI判定
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before showECardInfoUi so the view can pull the text through
                        // getContentStr during that call.
                        mContentStr = contentStr;
                        getView().showECardInfoUi();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (mListener != null) {
                            mListener.onGetECardInfoFail(throwable);
                        }
                        // 添加订阅错误UI判定
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailECardInfoUi();
                            return;
                        }
                        // Here a missing element means the card has no content, so the code shows
                        // the empty state rather than the failure state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyECardInfoUi();
                            return;
                        }
                        // The failure UI is set before the error-code checks, so it stays in place
                        // even when the bad-authority helper takes over or a toast follows.
                        getView().showFailECardInfoUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo("System Error (" + errorCode + ")");
                            return;
                        } else {
                            showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Skips the call when no fetch has run yet or the last subscription has already ended.
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    public String getContentStr()
    {
        return mContentStr;
    }

    /**
     * Returns this so construction and listener setup can be chained in one expression.
     */
    public ECardInfoPresenter setListener(OnECardInfoListener listener)
    {
        mListener = listener;
        return this;
    }
}
