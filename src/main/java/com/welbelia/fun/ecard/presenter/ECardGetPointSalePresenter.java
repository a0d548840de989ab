/*
 * Loads one page of a point-sale list for a query key from the shared e-card data model and hands
 * it, together with its page number, to the attached view. Each call replaces the stored
 * subscription, and detachView cancels the last one. Failures are sorted in order: shared common
 * handling, NoSuchElementException, authority errors, status code 2003, then everything else, each
 * ending in the empty or failed list state, with a toast for unexpected ones.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.PointSaleListBean;
import com.welbelia.fun.ecard.view.inter.ECardPointSaleListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ECardGetPointSalePresenter extends BasePresenter<ECardPointSaleListView> {
    private Subscription mSubscription;

    /**
     * Overload with isShowLoadingUi false, so the view keeps its current state while the page
     * loads.
     */
    public void GetPointSaleList(int page, String ECardListQueryKey) {
        GetPointSaleList(false, page, ECardListQueryKey);
    }

    /**
     * page is final because the success callback passes it back with the data, letting the view
     * tell which page arrived.
     */
    public void GetPointSaleList(boolean isShowLoadingUi, final int page, String ECardListQueryKey) {
        if (!isViewAttached())
            return;

        if (isShowLoadingUi) {
            getView().showLoadingECardPointSaleListUi();
        }

        mSubscription = ECardDataManager.sECardDataModel.GetPointSaleList(page, ECardListQueryKey)
                .subscribe(new Action1<PointSaleListBean>() {
                               @Override
                               public void call(PointSaleListBean data) {
                                   // A result arriving after the view detached is dropped.
                                   if (!isViewAttached())
                                       return;
                                   getView().showECardPointSaleListUi(data, page);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   if (!isViewAttached())
                                       return;

                                   // Failures the shared utility deals with end in the failed list
                                   // state without a toast here.
                                   if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                       getView().showFailECardPointSaleListUi();
                                       return;
                                   }

                                   // A NoSuchElementException from the model is shown as an empty
                                   // list rather than a failure.
                                   if (e instanceof NoSuchElementException) {
                                       getView().showEmptyECardPointSaleListUi();
                                       return;
                                   }

                                   if (e instanceof ErrorCodeException) {
                                       RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                       // When the authority handler consumes the status, neither
                                       // the empty nor the failed state is shown, so the view
                                       // keeps what it had.
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                           return;
                                       }
                                       int code = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       // Code 2003 is shown as an empty list; any other code shows
                                       // a toast with the number, e.g. "System Error (42)", plus
                                       // the failed state.
                                       switch (code) {
                                           case 2003:
                                               getView().showEmptyECardPointSaleListUi();
                                               break;
                                           default:
                                               showInfo("System Error (" + code + ")");
                                               getView().showFailECardPointSaleListUi();
                                       }
                                   } else {
                                       // Non-status failures get the generic toast, the failed
                                       // state and a printed stack trace.
                                       showInfo(R.string.util_toast_failed_get_data);
                                       getView().showFailECardPointSaleListUi();
                                       e.printStackTrace();
                                   }
                               }
                           }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
