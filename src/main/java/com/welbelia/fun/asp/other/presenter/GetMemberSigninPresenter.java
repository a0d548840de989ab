/*
 * Reads the member's sign-in status and also performs the sign-in. Both report success through
 * showGetMemberSigninSuccUi with the returned MemberSigninBean. The status read is guarded by the
 * is flag, so overlapping calls collapse into one request, and it can optionally show the loading
 * dialog; the sign-in call always shows it. Failures go to separate view methods, and an
 * ErrorCodeException is routed through the bad-authority helper. Both requests share
 * mSubscription, which detachView cancels.
 */
package com.welbelia.fun.asp.other.presenter;

import android.util.Log;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.asp.other.view.inter.GetMemberSigninView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class GetMemberSigninPresenter extends BasePresenter<GetMemberSigninView> {

    private Subscription mSubscription;

    /**
     * Convenience form that reads the status without a loading dialog.
     */
    public void GetMemberSignin() {
        GetMemberSignin(false);
    }

    // true while a sign-in status request is in flight
    boolean is = false;

    /**
     * A call made while another status read is pending returns below without a request, and its
     * is_dialog value is ignored.
     */
    public void GetMemberSignin(final boolean is_dialog) {
        if (!isViewAttached()) return;
        Log.e("Req_GetMemberSignin", "GetMemberSignin1:" + is_dialog);
        if (!is) {
            is = true;
        } else {
            return;
        }
        // The dialog is shown only for a request that runs, so its callbacks dismiss it.
        if (is_dialog) showLoadingDialog();
        Log.e("Req_GetMemberSignin", "GetMemberSignin2" + is_dialog);
        mSubscription = OtherDataModel.GetMemberSignin().subscribe(new Action1<MemberSigninBean>() {
            @Override
            public void call(MemberSigninBean baseBean) {
                is = false;
                if (is_dialog) dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showGetMemberSigninSuccUi(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                is = false;
                if (is_dialog) dismissLoadingDialog();
                if (!isViewAttached()) return;
                // A failed status read is reported through showGetPagedPromotionsFailUi, not
                // through a sign-in specific method.
                getView().showGetPagedPromotionsFailUi();
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                        return;
                    int StateCode = requestStatus.getStateCode();
                    // The state code and message are read but shown nowhere. Every error code the
                    // bad-authority helper does not take goes on to the stack trace print.
                    String StateMsg = requestStatus.getStateMsg();
                }
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Has no in-flight guard: each call starts a new request and always shows the loading dialog.
     */
    public void MemberSignin() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = OtherDataModel.MemberSignin().subscribe(new Action1<MemberSigninBean>() {
            @Override
            public void call(MemberSigninBean baseBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                // A successful sign-in updates the view through the same method as the status
                // read.
                getView().showGetMemberSigninSuccUi(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showSigninFailUi();
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                        return;
                    int StateCode = requestStatus.getStateCode();
                    String StateMsg = requestStatus.getStateMsg();
                    switch (StateCode) {
                        default:
                            // For example, code 409 shows "System Error (409)". The return means
                            // only failures that are not ErrorCodeException reach the stack trace
                            // print.
                            showInfo("System Error (" + StateCode + ")");
                            return;
                    }
                }
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels whichever request was started last, the status read or the sign-in.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
