/*
 * Fetches the active PDPA purposes and submits consent for a list of purposes through
 * OtherDataModel, reporting each outcome to a PdpaActivePurposeView. Both methods store their
 * handle in the shared mSubscription, so detachView cancels only the one stored last. The fetch
 * passes its bean straight to the view, while the submit treats result type 1 as success and any
 * other type as a message to show. Both error callbacks first try common exception handling, then
 * bad-authority codes, then show a generic state-code message.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.model.bean.PdpaGetActivePurposeBean;
import com.welbelia.fun.rewards.other.model.bean.PurposeBean;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.fun.rewards.other.view.inter.PdpaActivePurposeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PdpaActivePurposePresenter extends BasePresenter<PdpaActivePurposeView> {

	private Subscription mSubscription;

	public void setmSubscription(Subscription mSubscription) {
		this.mSubscription = mSubscription;
	}

	public Subscription getmSubscription() {
		return mSubscription;
	}

	/**
	 * Sends no request when no view is attached. The bean goes to the view whole, without any
	 * check on its result type.
	 */
	public void pdpaGetActivePurpose() {
		if (!isViewAttached()) {
			return;
		}
		mSubscription = OtherDataModel.pdpaGetActivePurpose()
				.subscribe(new Action1<PdpaGetActivePurposeBean>() {
					@Override
					public void call(PdpaGetActivePurposeBean pdpaGetActivePurposeBean) {
						if (!isViewAttached()) {
							return;
						}
						getView().showPdpaGetActivePurposeSuccUi(pdpaGetActivePurposeBean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();
						if (!isViewAttached()) {
							return;
						}
						// Runs before any error classification, so every failure that arrives
						// while the view is attached gets this call, even when a later handler
						// returns early.
						getView().showPdpaGetActivePurposeFailUi();
						if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
							return;
						}
						if(throwable instanceof ErrorCodeException){
							RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
								// The attached view must also implement UserBadAuthorityView for
								// this cast to succeed.
								return ;
							}
							int stateCode = status.getStateCode();
							switch (stateCode){
								default:
									showInfo("System Error ("+stateCode+")");
									break;
							}
						}
						throwable.printStackTrace();
					}
				});
	}

	
	/**
	 * data is handed to the model as given. The loading dialog opens only after the attachment
	 * check and is closed at the start of both callbacks.
	 */
	public void pdpaSubmitConsent(List<PurposeBean> data) {
		if (!isViewAttached()) {
			return;
		}
		showLoadingDialog();
		mSubscription = OtherDataModel.pdpaSubmitConsent(data)
				.subscribe(new Action1<RewardResultBean>() {
					@Override
					public void call(RewardResultBean Bean) {
						dismissLoadingDialog();
						if (!isViewAttached()) {
							return;
						}
						// Result type 1 means the submission was accepted. For any other type, the
						// server's message goes through the view's own showInfo, not the
						// presenter's.
						if(Bean.getResultType() == 1){
							getView().showpdpaSubmitConsentSuccUi();
						}else{
							getView().showInfo(Bean.getResultMessage());
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();
						if (!isViewAttached()) {
							return;
						}
						// When the common handler returns true, nothing else runs, including the
						// stack trace print.
						if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
							return;
						}
						if(throwable instanceof ErrorCodeException){
							RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
								return ;
							}
							int stateCode = status.getStateCode();
							switch (stateCode){
								default:
									// Every state code that gets past the bad-authority check
									// lands here; for example, 2003 shows "System Error (2003)".
									showInfo("System Error ("+stateCode+")");
									break;
							}
						}
						// Also reached for throwables that are not ErrorCodeException; the view
						// gets no message for those.
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancels whichever of the two requests started last, if it is still running.
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
