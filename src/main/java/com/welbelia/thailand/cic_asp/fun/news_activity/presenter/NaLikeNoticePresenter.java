/*
 * Sends a like or unlike for a news item once the view's login flow has given a user. The server's
 * result type picks the view callback. The likes count read from the bean before the request is
 * passed to every outcome, so the view works from the count the user saw.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaLikeResultBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaLikeNoticeView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class NaLikeNoticePresenter extends BasePresenter<NaLikeNoticeView> {

	private Subscription mSubscription;

	public void likeNotice(final NaDetailBean bean, final boolean isChecked) {
		if (!isViewAttached()) {
			return;
		}
		//获取用户信息
		getView().showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
			@Override
			public void call(UserInterface userInterface) {
				likeNotice(bean,isChecked,userInterface);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
	}

	private void likeNotice(final NaDetailBean bean, final boolean isChecked, UserInterface userInterface) {
		long languageType = AppConfiguration.getInstance().getLanguageType();
		long noticeId = bean.getNoticeId();
		// The likes count is read before the request and passed unchanged to each callback, so the
		// view adjusts from this starting value.
		final long likes = bean.getLikes();
		// With no user, no request is sent and the view is told the user is not logged in.
		if (userInterface != null) {
			NaDataManager.sNaDataModel.LikeNoticeObservable(userInterface.getUserToken(), noticeId, userInterface.getUserId(), languageType)
					.subscribe(new Action1<NaLikeResultBean>() {
						@Override
						public void call(NaLikeResultBean resultBean) {
							if (!isViewAttached()) {
								return;
							}
							// Result type 1 reports a like and 2 reports an unlike; any other
							// value, for example 0, is treated as a failure.
							if (1 == resultBean.getResultType()) {
								getView().likeNoticeSucc(isChecked, likes);
							} else if(2 == resultBean.getResultType()){
								getView().unLikedSucc(likes);
							} else {
								getView().likeNoticeFail(isChecked, likes);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (!isViewAttached()) {
								return;
							}
							// A request error is reported the same way as an unrecognised result
							// type.
							getView().likeNoticeFail(isChecked, likes);
						}
					});
		} else {
			if (!isViewAttached()) {
				return;
			}
			getView().userNotLogin(isChecked,likes);
		}
	}


	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
