/*
 * Asks OtherDataModel for web-link data built from a redirect URL and hands the result to a
 * GetWebUrlView, with a loading dialog open while the request runs. In both callbacks the dialog
 * is dismissed before the attachment check, so it closes even after the view has gone. On failure,
 * the view's fail UI comes first, before any error is classified.
 */
package com.welbelia.fun.rewards.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.rewards.other.model.OtherDataModel;
import com.welbelia.fun.rewards.other.model.bean.GetWebUrlBean;
import com.welbelia.fun.rewards.other.view.inter.GetWebUrlView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class GetWebUrlPresenter extends BasePresenter<GetWebUrlView> {

	private Subscription mSubscription;

	public void setmSubscription(Subscription mSubscription) {
		this.mSubscription = mSubscription;
	}

	public Subscription getmSubscription() {
		return mSubscription;
	}

	public void GetWebUrl(String redirecturl) {
		if (!isViewAttached()) {
			return;
		}
		// Opened only after the attachment check, so a detached presenter shows no dialog.
		showLoadingDialog();
		// redirecturl is passed to the model unchanged; the returned handle replaces
		// mSubscription.
		mSubscription = OtherDataModel.GetWebUrl(redirecturl)
				.subscribe(new Action1<GetWebUrlBean>() {
					@Override
					public void call(GetWebUrlBean getWebUrlBean) {
						dismissLoadingDialog();
						if (!isViewAttached()) {
							return;
						}
						getView().showGetWebUrlSuccUi(getWebUrlBean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();
						if (!isViewAttached()) {
							return;
						}
						// Runs before the common handler, so the view gets its fail call even when
						// that handler or the bad-authority check returns early.
						getView().showGetWebUrlFailUi();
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
									// Only a default branch exists, so any state code, such as
									// 404, shows "System Error (404)".
									showInfo("System Error ("+stateCode+")");
									break;
							}
						}
						// Printed for every failure that gets past both early returns.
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
