/*
 * Presenter for the points-order screen with two independent requests. GetPointSaleList passes a
 * sku id to the model's CreatePointsOrder and renders the CreatePointsOrderBean.
 * GetPointSaleDetail loads one PointsBean by its point-sale id. Both show the modal loading dialog
 * and close it in either callback, recheck attachment before touching the view, and share the same
 * error chain: common-exception toast, bad-authority handling, "System Error (code)", or a generic
 * toast with a printed stack trace. Both write the same subscription field that detachView
 * cancels.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
import com.welbelia.fun.ecard.model.bean.PointsBean;
import com.welbelia.fun.ecard.view.inter.CreatePointsOrderView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The attached view must also implement UserBadAuthorityView, because both error handlers cast it
 * to that type.
 */
public class ECardCreatePointsOrderPresenter extends BasePresenter<CreatePointsOrderView> {
    /**
     * Shared by both request methods, so starting one replaces the reference to the other, and
     * detachView cancels only the last one started.
     */
    private Subscription mSubscription;

    /**
     * Although named as a list fetch, it calls the model's CreatePointsOrder with skuId and passes
     * the result to showECardCreatePointsOrderUi.
     */
    public void GetPointSaleList(long skuId) {

        if (!isViewAttached())
            return;


        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.CreatePointsOrder(skuId)
                .subscribe(

                        new Action1<CreatePointsOrderBean>() {
                            @Override
                            public void call(CreatePointsOrderBean createPointsOrderBean) {

                                // The dialog is dismissed before the attachment check so it is
                                // closed even for a detached view.
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;

                                getView().showECardCreatePointsOrderUi(createPointsOrderBean);

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {

                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                // Handled common exceptions still get the generic failure toast;
                                // nothing else on the view changes.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    return;
                                }


                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    // With only a default branch, every non-authority code is
                                    // shown by number; for example, code 1001 gives "System Error
                                    // (1001)".
                                    switch (stateCode) {
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    // Unknown throwables are not shown in detail to the user;
                                    // their stack trace is only printed.
                                    e.printStackTrace();
                                }

                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the parent detach and cancels whichever of the two requests was started last,
        // if it is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Loads details for one point sale. Its loading, attachment and error handling match
     * GetPointSaleList.
     */
    public void GetPointSaleDetail(long pointSaleId) {
        if (!isViewAttached())
            return;

        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.GetPointSaleDetail(pointSaleId)
                .subscribe(

                        new Action1<PointsBean>() {
                            @Override
                            public void call(PointsBean pointSaleDetailBean) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                // The detail bean is handed to the view as received.
                                getView().showGetPointSaleDetailUi(pointSaleDetailBean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {

                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    return;
                                }


                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();


                                    // A true result from the authority helper ends handling, so no
                                    // System Error message follows.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }

                            }
                        }
                );
    }
}
