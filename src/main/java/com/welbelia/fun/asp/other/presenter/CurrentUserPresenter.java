/*
 * Reads and edits the current user's profile for a CurrentUserView. GetCurrentUserInfo fetches the
 * profile as a raw string without a loading dialog. EditUserInfoVJ sends an
 * OtherServerInterface.EditUserInfoVJArg under a loading dialog and gets back a ResultBean. Both
 * store their subscription in mSubscription for detachView to cancel, and both send failures
 * through common-exception and bad-authority handling first.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.OtherServerInterface;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.view.inter.CurrentUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class CurrentUserPresenter extends BasePresenter<CurrentUserView> {
    private Subscription mSubscription;

    public void GetCurrentUserInfo() {
        if (!isViewAttached()) return;
        // The model emits a String that reaches the view unparsed;
        // showGetCurrentUserInfoViewSuccUi is left to interpret it.
        mSubscription = OtherDataModel.GetCurrentUserInfo().subscribe(new Action1<String>() {
            @Override
            public void call( String s) {
                if (!isViewAttached()) return;
                getView().showGetCurrentUserInfoViewSuccUi(s);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // The attached view must also implement UserBadAuthorityView, or this cast
                    // throws ClassCastException.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                }
                // For the profile fetch, unhandled error codes and other failures are logged and
                // no message reaches the user.
                throwable.printStackTrace();
            }
        });
    }
    public void EditUserInfoVJ(OtherServerInterface.EditUserInfoVJArg editUserInfoVJArg) {
        if (!isViewAttached()) return;
        // Both callbacks dismiss the dialog before the attachment check, so dismissal runs whether
        // or not the view is still attached.
        showLoadingDialog();
        mSubscription = OtherDataModel.EditUserInfoVJ(editUserInfoVJArg).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean s) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showEditUserInfoVJViewSuccUi(s);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    // Unlike the fetch, a failed edit with a non-authority code is shown to the
                    // user, e.g. code 1003 gives "System Error (1003)".
                    showInfo("System Error (" + stateCode + ")");
                } else {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels only the most recent of the two requests, since each call replaces
        // mSubscription.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
