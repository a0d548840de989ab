/*
 * Fetches one request from the network and keeps the result so the view can read it and ask what
 * to show. updateOtRequestDetail cancels any earlier fetch, shows the loading state, then moves
 * the view to the detail, empty or failure state depending on the outcome. Every show-decision
 * reads the status of the stored bean, which counts as 0 until a load succeeds. detachView cancels
 * the running fetch.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads one OT aircon request and says which parts of its detail and which actions apply to its
 * status.
 */
public class OtRequestDetailPresenter extends BasePresenter<OtRequestDetailView> {
    private final String mOtRequestId;
    /**
     * Null until the first fetch succeeds; each success replaces it.
     */
    private OtRequestBean mOtRequestBean;
    /**
     * The running fetch, kept so a new fetch or detaching can cancel it.
     */
    private Subscription mSubscription;

    public OtRequestDetailPresenter(String otRequestId) {
        mOtRequestId = otRequestId;
    }

    public void updateOtRequestDetail() {
        if (!isViewAttached()) {
            return;
        }
        UserInterface user;
        try {
            // Throws when no user is logged in; the view then handles that case and nothing is
            // fetched.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        // Cancels an earlier fetch so only the newest result can reach the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingOtRequestDetailUi();
        OtRequestServerInterface.GetOtRequestDetailArg arg = new OtRequestServerInterface.GetOtRequestDetailArg(user, mOtRequestId);
        // MODE_NETWORK asks the model to load from the network instead of its other sources.
        mSubscription = OtRequestDataManager.sOtRequestDataModel.getBuzObjDetailObservable(arg)
                .setMode(com.welbelia.utils.mvp.model.ModelSource.MODE_NETWORK)
                .Observable()
                .subscribe(new Action1<OtRequestBean>() {
                    @Override
                    public void call(OtRequestBean otRequestBean) {
                        // The view may have detached while the fetch ran, so results are dropped
                        // in that case.
                        if (!isViewAttached()) {
                            return;
                        }
                        mOtRequestBean = otRequestBean;
                        getView().showOtRequestDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared helper recognises are handled by it; the screen only
                        // switches to its failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOtRequestDetailUi();
                            return;
                        }
                        // Handled as "no detail to show" rather than as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOtRequestDetailUi();
                            return;
                        }
                        // The failure state is shown first, then any message. Authority error
                        // codes are handled by the view and get no extra message.
                        getView().showFailOtRequestDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) {
                                return;
                            }
                            // Other error codes show the state message that comes with the
                            // RequestStatus.
                            showInfo(status.getStateMsg());
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels after detaching, so no callback keeps running for a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public OtRequestBean getOtRequestBean() {
        return mOtRequestBean;
    }

    private int getStatus() {
        // 0 stands for "not loaded"; every show-check below compares against this value.
        return mOtRequestBean == null ? 0 : mOtRequestBean.getStatus();
    }

    public String getRequestStateStr() {
        return getRequestStateStr(this, getStatus());
    }

    /**
     * Shared with the list presenter. It returns "" when no view is attached, because the text
     * comes from the view's resources using the state name for that status.
     */
    static String getRequestStateStr(BasePresenter<?> presenter, int status) {
        return presenter.getView() == null ? "" :
                presenter.getView().getResourceString(OtReqStateHelper.getOtReqStateBean8Status(status).getStateName());
    }

    /** The actual service is shown once the aircon ran (completed or signed). */
    public boolean isShowAction() {
        // True only for the completed and signed statuses.
        return getStatus() == OtReqStateHelper.STATUS_Completed || getStatus() == OtReqStateHelper.STATUS_Signed;
    }

    /** The charges are shown with the actual service. */
    public boolean isShowAcceptance() {
        return isShowAction();
    }

    public boolean isShowSignature() {
        // Besides the signed status, the signature address must be non-empty, so a signed request
        // with no image shows no signature part.
        return getStatus() == OtReqStateHelper.STATUS_Signed && !TextUtils.isEmpty(mOtRequestBean.getSignImage());
    }

    public boolean isShowReasonForRejection() {
        // The rejection reason part appears only for the rejected status.
        return getStatus() == OtReqStateHelper.STATUS_Rejected;
    }

    /** A request can be cancelled until it is acknowledged. */
    public boolean isShowBtn_TenantCancel() {
        return getStatus() == OtReqStateHelper.STATUS_Submitted;
    }

    /** A completed request waits for the tenant's signature. */
    public boolean isShowBtn_TenantSign() {
        return getStatus() == OtReqStateHelper.STATUS_Completed;
    }

    public String getActionTotalServiceHourStr() {
        // Works without a loaded bean. For example, "3.5" becomes "3.5" plus a space and the
        // localized hours word, while null or "" gives "".
        String hours = mOtRequestBean == null ? null : mOtRequestBean.getTotalServiceHour();
        return TextUtils.isEmpty(hours) ? "" : hours + " " + getResourceString(R.string.otRequest_Hours);
    }
}
