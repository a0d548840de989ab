/*
 * Loads the setting-info detail through the shared SettingInfoDataManager model and moves the
 * attached SettingInfoDetailView through its loading, content, empty and failure states.
 * updateSettingInfoDetail keeps its Subscription in mSubscription so that detachView can cancel a
 * pending request. A successful result is cached in mSettingInfoBean and read back through
 * getSettingInfoBean. The optional listener from setListener is called in each callback before the
 * view-attached check, so it still hears results that the view does not.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.SettingInfoDataManager;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.SettingInfoServerInterface;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SettingInfoDetailPresenter extends BasePresenter<SettingInfoDetailView> {
	SettingInfoBean mSettingInfoBean;

	public void updateSettingInfoDetail() {
		updateSettingInfoDetail(null);
	}

	public void updateSettingInfoDetail(UserInterface iUserInfoComponent) {
		// With no view attached, nothing is requested and the loading UI is not shown.
		if(!isViewAttached()) {
			return;
		}
		getView().showLoadingSettingInfoDetailUi();

		SettingInfoServerInterface.GetSettingInfoDetailArg arg = new SettingInfoServerInterface.GetSettingInfoDetailArg(iUserInfoComponent);
		mSubscription = SettingInfoDataManager.sSettingInfoDataModel
				.getBuzObjDetailObservable(arg)
				.setMode(2)
				.Observable()
				.subscribe(new Action1<SettingInfoBean>() {
					@Override
					public void call(SettingInfoBean settingInfoBean) {
						// The listener runs first, so it learns of the result even after the view
						// has gone; the bean is cached only while a view is attached.
						if(mListener != null)
							mListener.onGetSettingInfoDetailSucc(settingInfoBean);
						if(!isViewAttached()) {
							return;
						}
						mSettingInfoBean = settingInfoBean;
						getView().showSettingInfoDetailUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if(mListener != null)
							mListener.onGetSettingInfoDetailFail(throwable);
						if(!isViewAttached())
							return;
						// Errors that the common helper has already handled end in the failure UI
						// with no toast.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showFailSettingInfoDetailUi();
							return;
						}
						// NoSuchElementException is treated as no data and shown as the empty
						// state rather than as a failure.
						if (throwable instanceof NoSuchElementException) {
							getView().showEmptySettingInfoDetailUi();
							return;
						}
						getView().showFailSettingInfoDetailUi();
						if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							// Bad-authority codes are left to the view's own handling. Any other
							// code is toasted with its numeric state code; for example, code 500
							// shows "System Error (500)".
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus))
								return;
							String status = String.valueOf(requestStatus.getStateCode());
							requestStatus.getStateMsg();
							showInfo("System Error ("+status+")");
						}
						else {
							// Errors that carry no code get the generic failed-to-get-data toast.
							showInfo(R.string.util_toast_failed_get_data);
							throwable.printStackTrace();
						}
					}
				});
	}

	private Subscription mSubscription;

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancels the in-flight request after the base detach, so late results are dropped.
		if(mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
	}

	public SettingInfoBean getSettingInfoBean() {
		return mSettingInfoBean;
	}

	private OnSettingInfoDetailListener mListener;
	/**
	 * Returns this presenter so the call can be chained; passing null stops the notifications.
	 */
	public SettingInfoDetailPresenter setListener(OnSettingInfoDetailListener listener) {
		mListener = listener;
		return SettingInfoDetailPresenter.this;
	}
	public interface OnSettingInfoDetailListener {
		public void onGetSettingInfoDetailSucc(SettingInfoBean data);
		public void onGetSettingInfoDetailFail(Throwable throwable);
	}
}
