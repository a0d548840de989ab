/*
 * Loads pages of orders, filtered by search text and status, and feeds each page to the view
 * together with its page number. The three-argument GetCartList skips the loading UI, while the
 * four-argument form shows it when asked. An empty result, signalled either as
 * NoSuchElementException or as server error code 2003, is shown as an empty page by passing null.
 * Other failures show the fail UI, with a toast unless a shared handler dealt with the error.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.OrderListBean;
import com.welbelia.fun.ecard.view.inter.ECardOrderListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ECardOrderListPresenter extends BasePresenter<ECardOrderListView> {

	private Subscription mSubscription;

	public void GetCartList(int page, String SearchContent, String Status) {
		GetCartList(false, page, SearchContent, Status);
	}

	/**
	 * page is final because both callbacks hand it back to the view, together with either the data
	 * or the null empty marker.
	 */
	public void GetCartList(boolean showLoading, final int page, String SearchContent, String Status) {
		if (!isViewAttached()) {
			return;
		}
		if (showLoading) {
			getView().showLoadingECardOrderListUi();
		}

		mSubscription = ECardDataManager.sECardDataModel.GetOrderList(page, SearchContent, Status)
				.subscribe(new Action1<OrderListBean>() {
					@Override
					public void call(OrderListBean orderListBean) {
						if (isViewAttached()) {
							getView().showECardOrderListUi(orderListBean, page);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}

						// When the common handler deals with the error, the view still gets its
						// fail state so the list leaves loading.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showFailECardOrderListUi();
							return;
						}

						// A NoSuchElementException here stands for no orders, so the view gets
						// null instead of the failure state.
						if (throwable instanceof NoSuchElementException) {
							getView().showECardOrderListUi(null, page);
						} else {
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}

								int errorCode = requestStatus.getStateCode();
								String errorMsg = requestStatus.getStateMsg();
								// E.g. code 2003 shows an empty page with no toast, while code 500
								// shows "System Error (500)" and then the fail UI.
								switch (errorCode) {
									// empty list
									case 2003:
										getView().showECardOrderListUi(null, page);
										return;
									default:
										showInfo("System Error (" + errorCode + ")");
										getView().showFailECardOrderListUi();
										break;
								}
							} else {
								showInfo(R.string.util_toast_failed_get_data);
								getView().showFailECardOrderListUi();
								throwable.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Only the latest request's subscription is held, so a detach cancels that one.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
