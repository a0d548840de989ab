/*
 * Loads tax information for an account and saves tax details, with or without acceptance, through
 * the shared ECard data model. GetTaxInfo passes the loaded bean straight to the view, while
 * SaveTax and SaveTaxAndAccept check the result type and both hand the returned tax invoice to the
 * same showSaveTaxUi. Each method opens a loading dialog, and each callback closes it before
 * checking that the view is still attached. The three requests share one subscription field, which
 * detachView cancels.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.model.bean.TaxInfBean;
import com.welbelia.fun.ecard.view.inter.TaxInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardTaxInfoPresenter extends BasePresenter<TaxInfoView> {

    /**
     * Shared by all three requests: each new call overwrites it, so detachView can cancel only the
     * request started last.
     */
    private Subscription mSubscription;

    public void GetTaxInfo(String accountNo) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Returns early without any request when no view is attached, so the loading dialog is
        // only ever opened for a view that can close it.
        mSubscription = ECardDataManager.sECardDataModel.GetTaxInfo(accountNo)
                .subscribe(new Action1<TaxInfBean>() {
                    @Override
                    public void call(TaxInfBean taxInfBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // No result-type check is made here; the bean is shown as it arrives.
                        getView().showGetTaxInfoUi(taxInfBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors are tried in order: common exceptions, then authority error
                        // codes, then any other error code shown by number, and last any other
                        // throwable as a generic toast with a stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            // For state code 401 that is not handled as an authority case the user
                            // sees "System Error (401)".
                            showInfo("System Error (" + stateCode + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public void SaveTax(final TaxInfBean accountNo, final String email) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The tax bean and email are sent as given; this presenter does not check them.
        mSubscription = ECardDataManager.sECardDataModel.SaveTax(accountNo, email)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A result type other than 0 is a refusal from the server, shown as its
                        // message, and the view is not updated.
                        if (resultBean.getResultType() != 0) {
                            showInfo(resultBean.getResultMessage());
                            return;
                        }
                        // Only the tax invoice from the result goes to the view, not the whole
                        // result bean.
                        getView().showSaveTaxUi(resultBean.getTaxInvoice());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            showInfo("System Error (" + stateCode + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public void SaveTaxAndAccept(final TaxInfBean accountNo, final String email) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Follows the same path as SaveTax but calls the model's combined save-and-accept request;
        // success ends in the same showSaveTaxUi call.
        mSubscription = ECardDataManager.sECardDataModel.SaveTaxAndAccept(accountNo, email)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (resultBean.getResultType() != 0) {
                            showInfo(resultBean.getResultMessage());
                            return;
                        }
                        getView().showSaveTaxUi(resultBean.getTaxInvoice());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            showInfo("System Error (" + stateCode + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Only the subscription stored last is checked, so earlier requests started by this
        // presenter are not cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
