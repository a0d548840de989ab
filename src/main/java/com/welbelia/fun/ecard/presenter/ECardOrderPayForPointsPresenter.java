/*
 * Pays an order with points and reports the result. OrderPayForPoints shows a loading dialog,
 * subscribes to the data model's pay request, and dismisses the dialog in both callbacks before
 * checking the view. A result type of 0 goes to the view's success UI, and any other type shows
 * the server message in a dialog. Errors pass through the common handler, then the bad-authority
 * handler, and otherwise end in a toast.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.OrderPayForPointsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardOrderPayForPointsPresenter extends BasePresenter<OrderPayForPointsView> {
	private Subscription mSubscription;

	public void OrderPayForPoints(String OrderId) {
		if (!isViewAttached()) return;

		showLoadingDialog();
		mSubscription = ECardDataManager.sECardDataModel.OrderPayForPoints(OrderId)
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						dismissLoadingDialog();

						if (!isViewAttached()) return;

						// Here 0 marks success; e.g. a result type of 1 or -1 shows resultMessage
						// in a dialog instead of calling showOrderPayForPointsUi.
						if (resultBean.getResultType() != 0)
							showDialog(resultBean.getResultMessage());
						else
							getView().showOrderPayForPointsUi(resultBean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();
						if (!isViewAttached()) return;

						// Even when the common handler returns true, the generic failure toast is
						// shown after it.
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
								// E.g. an ErrorCodeException with state code 500 shows "System
								// Error (500)", unless the bad-authority helper has already
								// handled it.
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
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
