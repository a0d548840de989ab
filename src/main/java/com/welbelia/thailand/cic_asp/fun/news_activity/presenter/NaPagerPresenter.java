/*
 * Fetches the notice list for the pager with the stored user's token and id, or with id "0" and an
 * empty token when no one is logged in. A list result is passed to showPagerSucc and any error to
 * showPagerFail. The subscription is cancelled when the view detaches.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaPagerBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaPagerView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class NaPagerPresenter extends BasePresenter<NaPagerView> {

	private Subscription mSubscription;

	public void getNoticeList() {
		if (!isViewAttached()) {
			return;
		}
		String userToken = "";
		String userId = "";
		try {
			UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
			userToken = userLoginBean.getUserToken();
			userId = userLoginBean.getUserId();
		} catch (UserNotLoginException e) {
			e.printStackTrace();
			// The id starts empty but is set to "0" here for guests; the token stays empty.
			userId = "0";
		}
		long languageType = AppConfiguration.getInstance().getLanguageType();

		// The subscription is stored so detachView can cancel the request.
		mSubscription = NaDataManager.sNaDataModel.getNoticeListObservable(userToken, userId, languageType)
				.subscribe(new Action1<ArrayList<NaPagerBean>>() {
					@Override
					public void call(ArrayList<NaPagerBean> naPagerBeen) {
						// The view may detach before the response arrives, so both callbacks check
						// for it first.
						if (!isViewAttached()) {
							return;
						}
						getView().showPagerSucc(naPagerBeen);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						getView().showPagerFail();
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
