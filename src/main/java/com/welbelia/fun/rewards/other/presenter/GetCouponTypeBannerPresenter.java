/*
 * Loads coupon-type banners for one banner type from OtherDataModel and passes the list, or a
 * failure flag, to a GetCouponTypeBannerView. The type is fixed when the presenter is built and is
 * 0 with the no-argument constructor. Errors go through common handling, then bad-authority
 * handling, then state-code handling. Every error path except the bad-authority one ends by
 * telling the view the load failed.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeBannerBean;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeBannerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetCouponTypeBannerPresenter extends BasePresenter<GetCouponTypeBannerView> {

	private Subscription mSubscription;
	/**
	 * Package-private and sent unchanged to the model on each request. It stays 0 unless the int
	 * constructor set it.
	 */
	int BannerType=0;

    public GetCouponTypeBannerPresenter(){

    }
	public GetCouponTypeBannerPresenter(int BannerType) {
		this.BannerType = BannerType;
	}

	public void setmSubscription(Subscription mSubscription) {
		this.mSubscription = mSubscription;
	}

	public Subscription getmSubscription() {
		return mSubscription;
	}

	/**
	 * Sends no request when no view is attached. The new handle replaces mSubscription.
	 */
	public void GetCouponTypeBannerd() {
		if (!isViewAttached()) {
			return;
		}
		mSubscription = OtherDataModel.GetCouponTypeBanner(BannerType)
				.subscribe(new Action1<List<CouponTypeBannerBean>>() {
					@Override
					public void call(List<CouponTypeBannerBean> list) {
						if (!isViewAttached()) {
							return;
						}
						getView().showGetCouponTypeBannerSuccUi(list);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
							// True marks a failure the common handler already dealt with; every
							// other failure below passes false.
							getView().showGetCouponTypeBannerFailUi(true);
							return;
						}
						if(throwable instanceof ErrorCodeException){
							RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
							if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
								return ;
							}
							int stateCode = status.getStateCode();
							switch (stateCode){
								case 2003:
									//2003:暂无记录
									getView().showGetCouponTypeBannerSuccUi(null);
									break;
								default:
									showInfo("System Error ("+stateCode+")");
									break;
							}
						}
						// Reached after code 2003, after the default branch, and for throwables
						// that are not ErrorCodeException.
						getView().showGetCouponTypeBannerFailUi(false);
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Only the stored handle is cancelled. Callbacks from any earlier request still guard
		// themselves with isViewAttached.
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
