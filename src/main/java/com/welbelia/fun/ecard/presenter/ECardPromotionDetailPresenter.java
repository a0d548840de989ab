/*
 * Loads an e-card promotion's detail and submits scanned QR codes for a user promotion, both on
 * behalf of the user cached when the view attaches. attachView reads the user from the view.
 * updateECardDetail and qRCodeScanner each build a request argument with that user, subscribe
 * through the presenter's own ECardDataModel instance, and report to the view. The loaded detail
 * is kept in the presenter and read through getdetailBean, while the view is only told to show it.
 * Failures from either request reach the optional listener and then a shared chain of error
 * handlers.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataModel;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.model.bean.ECardPromotionDetailBean;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.view.inter.ECardPromotionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ECardPromotionDetailPresenter extends BasePresenter<ECardPromotionDetailView> {

	private Subscription mSubscription;
	private ECardDataModel mECardDataModel = new ECardDataModel();
	private OnECardDetailListener mListener;
	private UserInterface userInterface;
	private ECardPromotionDetailBean mDetailBean;
	private String mECardId;

	@Override
	public void attachView(ECardPromotionDetailView view) {
		super.attachView(view);
		// A UserNotLoginException is only logged, so userInterface stays null, or keeps the user
		// from an earlier attach, and the requests below are built with that value.
		try {
			userInterface = view.getUser_2();
		} catch (UserNotLoginException e) {
			e.printStackTrace();
		}
	}

	public void updateECardDetail(final int mUserPromotionID, int mPromotionId) {
		if (!isViewAttached()) return;
		getView().showLoadingECardDetailUi();
		ECardServerInterface.GetECardPromotionDetailArg getECardPromotionDetailArg =
				new ECardServerInterface.GetECardPromotionDetailArg(mUserPromotionID, mPromotionId, userInterface);

		// mSubscription is shared with qRCodeScanner, so a later call to either method replaces
		// the reference and detachView cancels only the most recent request.
		mSubscription = mECardDataModel.getPromotionDetailObservable(getECardPromotionDetailArg)
				.subscribe(new Action1<ECardPromotionDetailBean>() {
					@Override
					public void call(ECardPromotionDetailBean eCardPromotionDetailBean) {
						// The bean is stored before the attachment check, so getdetailBean returns
						// it even if the view detached while the request ran.
						mDetailBean = eCardPromotionDetailBean;
						if (!isViewAttached()) return;
						getView().showECardDetailUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// The listener hears every failure before the attachment check, so it is
						// notified even after the view is gone.
						if (mListener != null) {
							mListener.onGetECardDetailFail(throwable);
						}
						if (!isViewAttached()) {
							return;
						}
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showFailECardDetailUi();
							return;
						}

						// NoSuchElementException means nothing was found and shows the empty
						// state. Every other error shows the fail state first, and a toast follows
						// unless the bad-authority helper handles the status.
						if (throwable instanceof NoSuchElementException) {
							getView().showEmptyECardDetailUi();
						} else {
							getView().showFailECardDetailUi();
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}

								int errorCode = requestStatus.getStateCode();
								String errorMsg = requestStatus.getStateMsg();
								showInfo("System Error (" + errorCode + ")");
							} else {
								showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
					}
				});
	}

	public void qRCodeScanner(int userPromotionID, String code) {
		if (!isViewAttached()) return;
		ECardServerInterface.QRCodeScannerArg qrCodeScannerArg = new ECardServerInterface.QRCodeScannerArg(userPromotionID, code, userInterface);
		mSubscription = mECardDataModel.getQRCodeScannerObservable(qrCodeScannerArg)
				.subscribe(new Action1<ECardQrCodeBean>() {
					@Override
					public void call(ECardQrCodeBean eCardQrCodeBean) {

						if (!isViewAttached()) return;

						//resultType= 1 成功，其余失败
						if (eCardQrCodeBean.getResultType() == 1) {
							getView().showECardScanSucc(eCardQrCodeBean);
						} else {
							showInfo(R.string.util_toast_failed_get_data);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (mListener != null) {
							mListener.onGetECardDetailFail(throwable);
						}
						if (!isViewAttached()) {
							return;
						}
						// The scan's error path reuses the detail screen's fail and empty states,
						// so a failed scan changes the detail UI.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showFailECardDetailUi();
							return;
						}

						if (throwable instanceof NoSuchElementException) {
							getView().showEmptyECardDetailUi();
						} else {
							getView().showFailECardDetailUi();
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}

								int errorCode = requestStatus.getStateCode();
								String errorMsg = requestStatus.getStateMsg();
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


	public ECardPromotionDetailBean getdetailBean() {
		return mDetailBean;
	}

	/**
	 * Returns this so the call can be chained, e.g. new
	 * ECardPromotionDetailPresenter().setListener(listener).
	 */
	public ECardPromotionDetailPresenter setListener(OnECardDetailListener listener) {
		mListener = listener;
		return this;
	}

	/**
	 * onGetECardDetailFail is called from the error callbacks of both requests, before the
	 * attachment check.
	 */
	public interface OnECardDetailListener {
		void onGetECardDetailSucc(ECardBean eCardBean);

		void onGetECardDetailFail(Throwable throwable);
	}

}
