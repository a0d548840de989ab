/*
 * Loads, cancels and uses one booking record for the attached BookingGetDetailView. The record id
 * is fixed at construction and used for loading and cancelling, while use takes a separate code
 * string. Each action shows a loading dialog, subscribes to an OtherDataModel observable, and
 * closes the dialog in both callbacks before checking that the view is still attached. Errors are
 * routed through the common handler, then the authority handler, and finally a "System Error"
 * message with the state code. Only the latest subscription is kept, and detachView unsubscribes
 * it.
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingGetDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class BookingGetDetailPresenter extends BasePresenter<BookingGetDetailView> {

    /**
     * Set once in the constructor and never changed, so one presenter serves one record.
     */
    private long CouponBookingRecordId;
    private Subscription mSubscription;

    public BookingGetDetailPresenter(long couponBookingRecordId) {
        CouponBookingRecordId = couponBookingRecordId;

    }

    /**
     * Passes the bean to the view as received, with no result-type check, since this observable
     * emits the record itself rather than a ResultBean.
     */
    public void BookingGetDetailById() {
        if (isViewAttached() == false) {
            return;
        }
        // The dialog is shown only after the attach check, so a detached presenter starts no
        // request at all.
        showLoadingDialog();
        mSubscription = OtherDataModel.BookingGetDetailById(CouponBookingRecordId)
                .subscribe(new Action1<BookingGetListBean>() {
                    @Override
                    public void call(BookingGetListBean bean) {
                        dismissLoadingDialog();
                        if (isViewAttached() == false) {
                            return;
                        }
                        // The view gets the bean's empty-string defaults, since any unset text
                        // field reads as "" rather than null.
                        getView().showBookingGetDetailByIdSuccUi(bean);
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
                            // Needs the view to implement UserBadAuthorityView, or the cast throws
                            // ClassCastException; a handled status ends the callback with no
                            // message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), status)) {
                                return;
                            }
                            int errorCode = status.getStateCode();

                            // For example, state code 404 shows "System Error (404)"; errors of
                            // any other type reach only printStackTrace.
                            showInfo("System Error (" + errorCode + ")");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Cancels the record whose id was given to the constructor.
     */
    public void BookingCancel() {
        if (isViewAttached() == false) {
            return;
        }
        showLoadingDialog();
        mSubscription = OtherDataModel.BookingCancelObservable(CouponBookingRecordId)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        if (isViewAttached() == false) {
                            return;
                        }

                        // Result type 1 means success, and the whole ResultBean goes to the view;
                        // any other type shows its message through showInfo.
                        if (bean.getResultType() == 1) {
                            getView().showBookingCancelSuccUi(bean);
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

                        // Also reached after a "System Error" message, so each error not handled
                        // above is both shown and printed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Works from the given code string rather than the stored record id; the code is passed to the
     * model unchanged.
     */
    public void BookingUse(String useCode) {
        if (isViewAttached() == false) {
            return;
        }
        showLoadingDialog();
        mSubscription = OtherDataModel.BookingUseObservable(useCode)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        if (isViewAttached() == false) {
                            return;
                        }

                        if (bean.getResultType() == 1) {
                            getView().showBookingUseSuccUi();
                        } else {
                            // Here the message goes through the view's own showInfo, not the
                            // presenter's showInfo used by the other actions.
                            getView().showInfo(bean.getResultMessage());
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

        // Stops callbacks for a pending request once the view detaches; only the latest action's
        // subscription is held, so an earlier one still running is not cancelled here.
        if (null != mSubscription && mSubscription.isUnsubscribed() == false) {
            mSubscription.unsubscribe();
        }
    }
}
