/*
 * Loads the list of coupon-type labels from OtherDataModel and passes it, or a failure flag, to a
 * GetCouponTypeLabelView. A single request method stores its handle in mSubscription, which
 * detachView cancels. Failures pass through common handling, then bad-authority handling, then
 * state codes. Code 2003 produces a null list and also a failure call.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeLabelView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetCouponTypeLabelPresenter extends BasePresenter<GetCouponTypeLabelView> {

	private Subscription mSubscription;

	public void setmSubscription(Subscription mSubscription) {
		this.mSubscription = mSubscription;
	}

	public Subscription getmSubscription() {
		return mSubscription;
	}

	/**
	 * Takes no parameters. The request goes out only while a view is attached, and each call
	 * overwrites the stored handle.
	 */
	public void GetCouponTypeLabeld() {
		if (!isViewAttached()) {
			return;
		}
		mSubscription = OtherDataModel.GetCouponTypeLabel()
				.subscribe(new Action1<List<CouponTypeLabelBean>>() {
					@Override
					public void call(List<CouponTypeLabelBean> list) {
						// Guards against the view detaching before the list arrives.
						if (!isViewAttached()) {
							return;
						}
						getView().showGetCouponTypeLabelSuccUi(list);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
							// The true flag tells the view that the common handler has already
							// reacted to this failure.
							getView().showGetCouponTypeLabelFailUi(true);
							return;
						}
						if(throwable instanceof ErrorCodeException){
							RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
								// Returns before the fail UI, so this path leaves the view without
								// any fail call.
								return ;
							}
							int stateCode = status.getStateCode();
							switch (stateCode){
								case 2003:
									//2003:暂无记录
									getView().showGetCouponTypeLabelSuccUi(null);
									break;
								default:
									showInfo("System Error ("+stateCode+")");
									break;
							}
						}
						// Every error that gets past the two early returns ends here, including
						// non-ErrorCodeException throwables.
						getView().showGetCouponTypeLabelFailUi(false);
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
