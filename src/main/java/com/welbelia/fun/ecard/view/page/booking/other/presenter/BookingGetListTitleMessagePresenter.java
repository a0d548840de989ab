/*
 * Fetches a title message from the model and passes it to the attached GetTitleMessageView, with
 * no loading dialog. Only the latest subscription is kept, and detachView unsubscribes it.
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetTitleMessageBean;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.GetTitleMessageView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Subscription;
import rx.functions.Action1;

public class BookingGetListTitleMessagePresenter extends BasePresenter<GetTitleMessageView> {

    private Subscription mSubscription;

    public void getTitleMessage() {
        if (isViewAttached() == false) {
            return;
        }
        // Requests with the fixed arguments 1, 1 and an empty search text, so the call never
        // varies with user input.
        mSubscription = OtherDataModel.BookingGetListObservableV2(1, 1, "")
                .subscribe(new Action1<BookingGetTitleMessageBean>() {
                    @Override
                    public void call(BookingGetTitleMessageBean bean) {
                        if (isViewAttached() == false) {
                            return;
                        }

                        // The BookingGetTitleMessageBean goes to the view as received, with no
                        // check on its text; an unset message reads as an empty string.
                        getView().showBookingGetUserInfoSuccUi(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached() == false) {
                            return;
                        }

                        // Errors that the common handler does not take are only printed, so the
                        // view gets no call for them.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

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
