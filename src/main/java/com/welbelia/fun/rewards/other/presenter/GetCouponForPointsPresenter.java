/*
 * Runs two voucher requests through OtherDataModel for an attached GetCouponForPointsView and
 * routes each result to that view. Both methods subscribe to the model's observable and store the
 * handle in one shared field, so starting a second request replaces the handle of the first, and
 * detachView cancels only the handle stored last. Success callbacks branch on the bean's result
 * type. Failure callbacks try common exception handling first, then bad-authority codes, then show
 * a generic message with the state code.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.fun.rewards.other.view.inter.GetCouponForPointsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class GetCouponForPointsPresenter extends BasePresenter<GetCouponForPointsView> {

	/**
	 * Handle of the latest request from either method. It is null until the first call and is read
	 * by detachView to cancel that request.
	 */
	private Subscription mSubscription;

	public void setmSubscription(Subscription mSubscription) {
		this.mSubscription = mSubscription;
	}

	public Subscription getmSubscription() {
		return mSubscription;
	}

	/**
	 * Does nothing and sends no request when no view is attached. Result type 1 counts as success
	 * and passes no payload on; any other type shows the bean's own message instead.
	 */
	public void GetCouponForPointsd(long voucherId) {
		if (!isViewAttached()) {
			return;
		}
		mSubscription = OtherDataModel.GetCouponForPoints(voucherId)
				.subscribe(new Action1<RewardResultBean>() {
					@Override
					public void call(RewardResultBean Bean) {
						// Checked again because the view may detach while the request is still
						// running.
						if (!isViewAttached()) {
							return;
						}
						if(Bean.getResultType() == 1){
							getView().showGetCouponForPointsSuccUi();
						}else{
							showInfo(Bean.getResultMessage());
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						// When the common handler returns true, the error counts as dealt with and
						// no stack trace is printed.
						if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
							return;
						}
						if(throwable instanceof ErrorCodeException){
							RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
							// The cast requires the attached view to also implement
							// UserBadAuthorityView, or it throws ClassCastException.
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
								return ;
							}
							int stateCode = status.getStateCode();
							// With only a default branch, every state code lands here; for
							// example, code 500 shows "System Error (500)".
							switch (stateCode){
								default:
									showInfo("System Error ("+stateCode+")");
									break;
							}
						}
						// Also reached for throwables that are not ErrorCodeException, which get
						// no message from this method.
						throwable.printStackTrace();
					}
				});
	}

	
	/**
	 * Same flow as GetCouponForPointsd, but on success the whole bean goes to the view, so the
	 * view can read its fields.
	 */
	public void GetCouponForPointsConfirm(long voucherId) {
		if (!isViewAttached()) {
			return;
		}
		mSubscription = OtherDataModel.GetCouponForPointsConfirm(voucherId)
				.subscribe(new Action1<RewardResultBean>() {
					@Override
					public void call(RewardResultBean Bean) {
						if (!isViewAttached()) {
							return;
						}
						if(Bean.getResultType() == 1){
							getView().showGetCouponForPointsConfirmSuccUi(Bean);
						}else{
							showInfo(Bean.getResultMessage());
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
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
								showInfo("System Error ("+stateCode+")");
								break;
							}
						}
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
