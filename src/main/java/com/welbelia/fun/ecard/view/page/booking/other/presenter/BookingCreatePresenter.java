/*
 * Sends a new booking to the server in one of two ways, create or proceed, and reports the outcome
 * to the attached BookingCreateView. Each call shows a loading dialog and subscribes to an
 * observable from OtherDataModel. Both the result callback and the error callback first close the
 * dialog and then stop if the view has gone. A result type of 1 counts as success and hands the
 * original argument back to the view; any other result shows the server's message. Errors go
 * through the common handler, then the authority handler, and otherwise end as a "System Error"
 * message with the state code.
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherServerInterface;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingCreateView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class BookingCreatePresenter extends BasePresenter<BookingCreateView> {

    /**
     * Only the subscription from the latest call is kept: each call overwrites it, and detachView
     * unsubscribes that one.
     */
    private Subscription mSubscription;

    /**
     * Does nothing, not even show the loading dialog, when no view is attached.
     */
    public void BookingCreate(final OtherServerInterface.BookingCreateArg arg) {
        if (isViewAttached() == false) {
            return;
        }
        showLoadingDialog();
        mSubscription = OtherDataModel.BookingCreateObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // Dismissed before the attach check, so the dismissal happens whatever
                        // state the view is in.
                        dismissLoadingDialog();
                        if (isViewAttached() == false) {
                            return;
                        }

                        // 1 is the success code; for example, a result type of 0 shows
                        // bean.getResultMessage() instead.
                        if (bean.getResultType() == 1) {
                            getView().showBookingCreateSuccUi(arg);
                        } else {
                            showInfo(bean.getResultMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (isViewAttached() == false) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        Throwable exception = throwable;
                        if (exception instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) exception).getRequestStatus();
                            // The cast requires the view to also implement UserBadAuthorityView,
                            // or it throws ClassCastException; when the handler takes the status,
                            // nothing more is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), status)) {
                                return;
                            }
                            int errorCode = status.getStateCode();

                            // For example, a state code of 500 shows "System Error (500)";
                            // throwables that are neither ErrorCodeException nor taken by the
                            // common handler show nothing and are only printed.
                            showInfo("System Error (" + errorCode + ")");
                        }

                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same flow as BookingCreate but against the proceed observable; success also ends in
     * showBookingCreateSuccUi with the same argument.
     */
    public void BookingProceed(final OtherServerInterface.BookingCreateArg arg) {
        if (isViewAttached() == false) {
            return;
        }
        showLoadingDialog();
        mSubscription = OtherDataModel.BookingProceedObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        if (isViewAttached() == false) {
                            return;
                        }

                        if (bean.getResultType() == 1) {
                            getView().showBookingCreateSuccUi(arg);
                        } else {
                            showInfo(bean.getResultMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (isViewAttached() == false) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        Throwable exception = throwable;
                        if (exception instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) exception).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), status)) {
                                return;
                            }
                            int errorCode = status.getStateCode();

                            showInfo("System Error (" + errorCode + ")");
                        }

                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing stops the callbacks of a pending request from running after the view
        // detaches.
        if (null != mSubscription && mSubscription.isUnsubscribed() == false) {
            mSubscription.unsubscribe();
        }
    }
}
