/*
 * Loads one order's detail by id and hands it to the view. GetTaxInfo shows a loading dialog,
 * subscribes to the data model's order-detail request, and dismisses the dialog in both callbacks
 * before checking that the view is still attached. Errors go first to the common exception
 * handler, then to the bad-authority handler for error-code exceptions, and otherwise end in a
 * toast.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.OrderDetailBean;
import com.welbelia.fun.ecard.view.inter.OrderDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardOrderDetailPresenter extends BasePresenter<OrderDetailView> {
	private Subscription mSubscription;

	public void GetTaxInfo(String OrderId) {
		if (!isViewAttached()) return;

		showLoadingDialog();
		mSubscription = ECardDataManager.sECardDataModel.GetOrderDetail(OrderId)
				.subscribe(new Action1<OrderDetailBean>() {
					@Override
					public void call(OrderDetailBean orderDetailBean) {
						dismissLoadingDialog();
						if (!isViewAttached()) return;

						getView().showOrderDetailUi(orderDetailBean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();
						if (!isViewAttached()) return;

						// A true result from the common handler is still followed by the generic
						// failure toast. Other errors fall through to the error-code checks below.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							showInfo(R.string.util_toast_failed_get_data);
						} else {
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}

								int errorCode = requestStatus.getStateCode();
								String errorMsg = requestStatus.getStateMsg();
								// Only the state code is shown; e.g. code 404 gives "System Error
								// (404)".
								showInfo("System Error (" + errorCode + ")");
							} else {
								showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Unsubscribing stops a request still in flight from calling back after the view goes
		// away.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
