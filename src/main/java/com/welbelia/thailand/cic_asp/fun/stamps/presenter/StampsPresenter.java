/*
 * Loads the stamps image string for one eCard id and moves the attached view through its loading,
 * shown, empty and failed states. updateECardImage shows loading and waits for the view's login
 * action to emit a user, then flat-maps that user into the request made through ECardDataManager.
 * A successful result goes first to the optional listener and then, if the view is still attached,
 * is stored and shown. Errors are sorted in a fixed order: common exceptions, then no data, then
 * server error codes with authority handling, then a generic toast. detachView cancels the pending
 * request.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsImageView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 请求Stamps规则数据的Presenter
 */
public class StampsPresenter extends BasePresenter<StampsImageView> {

    /**
     * Fixed at construction and sent with every request.
     */
    private String mECardId;
    /**
     * Holds the latest request so detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful load; read back through getECardImage.
     */
    String mECardImage;
    private OnECardImageListener mListener;

    public StampsPresenter(String eCardId) {
        mECardId = eCardId;
    }


    public void updateECardImage() {
        // Without an attached view there is no login action to wait on, so nothing is requested.
        if (!isViewAttached())return;
        getView().showLoadingECardImageUi();

        final ECardServerInterface.GetECardImageArg arg = new ECardServerInterface.GetECardImageArg(mECardId);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserInterface userInterface) {
                        // The same arg object is reused; the user is filled in just before each
                        // request is built.
                        arg.setUser(userInterface);
                        return ECardDataManager.sECardDataModel.GetStampsRulesObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String eCardImage) {
                        // 将数据传递给Listener
                        if (mListener != null) {
                            // The listener is notified before the attachment check, so it does not
                            // depend on the view's state.
                            mListener.onGetECardImageSucc(eCardImage);
                        }

                        // 首先判断页面关闭异常
                        if (!isViewAttached()) return;
                        // 当前页面保存数据，并显示页面
                        mECardImage = eCardImage;
                        getView().showECardImageUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 将异常传递个Listener
                        if (mListener != null) {
                            mListener.onGetECardImageFail(throwable);
                        }

                        // 首先判断页面关闭异常
                        if (!isViewAttached()) return;
                        // When the shared handler has already dealt with the exception, only the
                        // failure UI is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailECardImageUi();
                            return;
                        }
                        // if happen NoSuchElementException，网络正常，缺显示数据为空
                        if (throwable instanceof NoSuchElementException) {
                            // This exception is read as a working connection that returned
                            // nothing, so the empty state is shown instead of failure.
                            getView().showEmptyECardImageUi();
                            return;
                        }

                        // The failure UI is shown before the error-code branch, so any toast below
                        // appears over it.
                        getView().showFailECardImageUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view is cast to UserBadAuthorityView, so it must implement that
                            // interface. When the authority handler consumes the status, no toast
                            // follows.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // For example, a state code of 500 shows "System Error (500)".
                            showInfo("System Error (" + errorCode + ")");
                            return;
                        }

                        showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    // UnSubscription
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // 取消订阅
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Cancelling stops the callbacks from touching a view that has gone.
            mSubscription.unsubscribe();
        }
    }

    public String getECardImage() {
        return mECardImage;
    }


    /**
     * Returns this so it can be chained after the constructor; passing null stops notifications.
     */
    public StampsPresenter setListener(OnECardImageListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnECardImageListener {
        void onGetECardImageSucc(String stampsImage);

        void onGetECardImageFail(Throwable throwable);
    }
}
