/*
 * Loads one page of booking records for a fixed type and reports it to the attached
 * BookingGetListView, without a loading dialog. The page number travels with the result so the
 * view can tell which page it got. Errors are sorted into four groups: a common failure, an
 * authority failure, an empty-list reply with code 2003, and other codes shown as "System Error".
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingGetListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class BookingGetListPresenter extends BasePresenter<BookingGetListView> {

    private Subscription mSubscription;
    /**
     * Set in the constructor and sent with every list request; it has package access, not private.
     */
    int typeId;

    public BookingGetListPresenter(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Takes the page to fetch and a search text, and passes both straight to the model.
     */
    public void BookingGetList(final int page, String searchContent) {
        if (isViewAttached() == false) {
            return;
        }
        mSubscription = OtherDataModel.BookingGetListObservable(typeId, page, searchContent)
                .subscribe(new Action1<List<BookingGetListBean>>() {
                    @Override
                    public void call(List<BookingGetListBean> bookingGetListBeans) {
                        if (isViewAttached() == false) {
                            return;
                        }

                        getView().showBookingGetListSuccUi(bookingGetListBeans, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached() == false) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // A common exception marks the failure with true; the other failures
                            // below pass false.
                            getView().showBookingGetListFailUi(true);
                            return;
                        }

                        Throwable exception = throwable;
                        if (exception instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) exception).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), status)) {
                                // A handled authority status returns here, so the view gets no
                                // fail call in that case.
                                return;
                            }
                            int errorCode = status.getStateCode();
                            // 2003: the server reports an empty list
                            if (errorCode == 2003) {
                                // Execution continues past this branch, so the view gets
                                // showBookingGetListSuccUi with a null list and then
                                // showBookingGetListFailUi(false); for example, code 2003 on page
                                // 3 gives success(null, 3) followed by fail(false).
                                getView().showBookingGetListSuccUi(null, page);
                            } else {
                                showInfo("System Error (" + errorCode + ")");
                            }
                        }
                        getView().showBookingGetListFailUi(false);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (null != mSubscription && mSubscription.isUnsubscribed() == false) {
            mSubscription.unsubscribe();
        }
    }
}
