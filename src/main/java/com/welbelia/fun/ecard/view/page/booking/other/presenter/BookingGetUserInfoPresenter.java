/*
 * Fetches the booking user info once per call and routes the outcome to an attached
 * BookingGetUserInfoView. BookingGetUserInfo shows a loading dialog, subscribes to the model
 * observable and stores the Subscription. Each callback hides the dialog before checking the view.
 * detachView cancels the stored subscription so that a late result does not reach a detached view.
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetUserInfoResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingGetUserInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class BookingGetUserInfoPresenter extends BasePresenter<BookingGetUserInfoView>
{

    /**
     * Holds only the latest request: a second call replaces it, so detachView cancels just that
     * one.
     */
    private Subscription mSubscription;

    public void BookingGetUserInfo()
    {
        if(!isViewAttached()) return;
        showLoadingDialog();

        mSubscription = OtherDataModel.BookingGetUserInfoObservable()
                .subscribe(new Action1<BookingGetUserInfoResultBean>()
                {
                    @Override
                    public void call(BookingGetUserInfoResultBean arg)
                    {
                        // Dismissed before the attach check so that the dialog is closed even when
                        // the view has gone.
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        getView().showBookingGetUserInfoSuccUi(arg);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable t)
                    {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;

                        // When the shared helper reports the throwable as handled, the view still
                        // gets its fail callback.
                        if(ModelSourceExceptionUtils.dealCommonException(t,getView()))
                        {
                            getView().showBookingGetUserInfoFailUi();
                            return;
                        }
                        else if(t instanceof ErrorCodeException)
                        {
                            ErrorCodeException cast = (ErrorCodeException) t;
                            RequestStatus requestStatus = cast.getRequestStatus();
                            // A true result means the authority helper already acted on the view,
                            // so no message is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus))
                            {
                                //已处理
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            showInfo("System Error ("+errorCode+")");
                        }
                        // Throwables that are neither handled by the common helper nor an
                        // ErrorCodeException reach only this trace, and the view gets no fail
                        // callback for them.
                        t.printStackTrace();
                    }
                });
    }
    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        //取消订阅//////////////////
        if(mSubscription!=null&&!mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }

}
