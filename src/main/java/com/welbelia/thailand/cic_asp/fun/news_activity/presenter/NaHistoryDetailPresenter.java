/*
 * Loads one registration history record, chosen by the id from setActivityRegId, and drives
 * NaHistoryDetailView through loading, success, empty and failure states. An optional listener
 * gets each result before the view check, so it is told even when no view is attached. Errors are
 * sorted in a fixed order: common exceptions, then no-such-element (shown as empty), then
 * error-code exceptions (authority handling or a coded message), then a generic message. The
 * loaded bean is cached for getNaHistoryBean, and detachView cancels the pending request.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaServerInterface;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaHistoryDetailView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaHistoryDetailPresenter extends BasePresenter<NaHistoryDetailView> {
    private Subscription mSubscription;
    /**
     * Must be set before updateNaHistoryDetail; if it is not, the request asks for id 0.
     */
    private long mActivityRegId;

    public void setActivityRegId(long activityRegId) {
        mActivityRegId = activityRegId;
    }

    public void updateNaHistoryDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown before the request is built, and stays until one of the
        // callbacks replaces it.
        getView().showLoadingNaHistoryDetailUi();
        long type = AppConfiguration.getInstance().getLanguageType();
        String token = "";
        // userId starts as "0" and token as "", and both are kept when the user is not logged in.
        String userId = "0";
        try {
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            token = userLoginBean.getUserToken();
            userId = userLoginBean.getUserId();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        // Builds the request from the registration id, language type, token and user id.
        // Observable() then yields the stream that is subscribed to.
        mSubscription = NaDataManager.sNaDataModel//
                .getBuzObjDetailObservable(new NaServerInterface.GetNaHistoryDetailArg//
                        (//
                                mActivityRegId, //
                                type, //
                                token, //
                                userId//
                        ))//
                .Observable()//
                .subscribe(new Action1<NaHistoryBean>() {
                               @Override
                               public void call(NaHistoryBean naHistoryBean) {
                                   // The listener runs first and regardless of view attachment, so
                                   // it must cope with calls after the view is gone.
                                   if (null != mListener) {
                                       mListener.onGetSampleDetailSucc(naHistoryBean);
                                   }
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Stored before showNaHistoryDetailUi so the view can read it
                                   // through getNaHistoryBean during that call.
                                   mNaHistoryBean = naHistoryBean;
                                   getView().showNaHistoryDetailUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // As on success, the listener hears about the error even when no
                                // view is attached.
                                if (null != mListener) {
                                    mListener.onGetSampleDetailFail(throwable);
                                }
                                if (!isViewAttached()) {
                                    return;
                                }
                                // When the shared handler reports it dealt with the exception,
                                // only the failure state is shown, with no further message.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailNaHistoryDetailUi();
                                    return;
                                }
                                // A NoSuchElementException is treated as "no record" and shows the
                                // empty state instead of the failure state.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyNaHistoryDetailUi();
                                    return;
                                }
                                // Every remaining error shows the failure state before any message
                                // is chosen.
                                getView().showFailNaHistoryDetailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException codeException = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = codeException.getRequestStatus();
                                    // The view is cast to UserBadAuthorityView, so it must
                                    // implement that interface. A true result means the status was
                                    // handled as an authority problem, and no message is shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(//
                                            ((UserBadAuthorityView) getView()), requestStatus)) {
                                        return;
                                    }
                                    // The message carries only the numeric state code: code 500
                                    // gives "System Error (500)".
                                    int code = requestStatus.getStateCode();
                                    requestStatus.getStateMsg();
                                    showInfo("System Error (" + code + ")");
                                    return;
                                }
                                // Errors that are neither common, empty nor coded get the generic
                                // failed-to-get-data string, and their stack trace is printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a late response from reaching the callbacks, although the listener
        // could still have been called before this point.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public NaHistoryBean getNaHistoryBean() {
        return mNaHistoryBean;
    }

    /**
     * Null until the first successful load, and replaced on each later success.
     */
    NaHistoryBean mNaHistoryBean;
    /**
     * Optional; both callbacks check it for null before use.
     */
    private OnNaHistoryDetailListener mListener;

    public interface OnNaHistoryDetailListener {

        void onGetSampleDetailFail(Throwable e);

        void onGetSampleDetailSucc(NaHistoryBean naHistoryBean);

    }

    /**
     * Returns this so it can be chained, for example new
     * NaHistoryDetailPresenter().setListener(listener).
     */
    public NaHistoryDetailPresenter setListener(OnNaHistoryDetailListener listener) {
        mListener = listener;
        return this;
    }
}
