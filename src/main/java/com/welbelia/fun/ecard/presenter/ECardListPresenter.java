/*
 * Loads the e-card list through the shared data model and keeps the last list it received for the
 * view to read by position. The constructor builds the request argument once, and every refresh
 * reuses it. A default creator and a serializer are registered on the request before it is
 * subscribed. Errors map to the empty or failure screens.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.view.inter.ECardListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardListPresenter extends BasePresenter<ECardListView>
{
	private ECardServerInterface.GetECardListArg mGetBuzObjListArg;

	private Subscription mSubscription;

	/**
	 * Null until the first successful load. The size and position getters below dereference it, so
	 * call them only after showECardListUi.
	 */
	List<ECardBean> mECardBeanList;

	public ECardListPresenter()
	{
		mGetBuzObjListArg = new ECardServerInterface.GetECardListArg();
	}

	public void updateECardList()
	{
		if (!isViewAttached()) {
			return;
		}
        // Only the first load shows the loading state; later refreshes keep the current list on
        // screen until new data arrives.
        if (mECardBeanList == null) {
            getView().showLoadingECardListUi();
        }
		mSubscription = ECardDataManager
				.sECardDataModel
				.getBuzObjListObservable(mGetBuzObjListArg)
				.setDefaultCreator(new Func1<HttpRequestable, Observable<List<ECardBean>>>() {
					@Override
					public Observable<List<ECardBean>> call(HttpRequestable httpRequestable) {
						// Placeholder list used when no data can be fetched
						List<ECardBean> ECardBeanList = new ArrayList<ECardBean>();
						// Builds twenty beans with ids "0" to "19" and names "ECard 0" to "ECard
						// 19".
						for (int i = 0; i < 20; i++) {
							ECardBeanList.add(new ECardBean(i+"", "ECard " + i));
						}
						return Observable.just(ECardBeanList);
					}
				}, new Func1<List<ECardBean>, String>() {
					@Override
					public String call(List<ECardBean> ECardBeans) {
						// Turns the list into a JSON string with Gson; it is registered alongside
						// the creator above.
						Gson gson = new Gson();
						return gson.toJson(ECardBeans);
					}
				})
				.setMode(5)
				.Observable()
				.subscribe(new Action1<List<ECardBean>>()
				{
					@Override
					public void call(List<ECardBean> ECardBeanList)
					{
						// 添加订阅成功UI判定
						if (!isViewAttached()) {
							return;
						}
						mECardBeanList = ECardBeanList;
						getView().showECardListUi();
					}
				}, new Action1<Throwable>()
				{
					@Override
					public void call(Throwable throwable)
					{
						// 添加订阅错误UI判定
						if (!isViewAttached()) {
							return;
						}
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showFailECardListUi();
							return;
						}
						if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyECardListUi();
							return;
						}
						if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
								return;
							}
							int errorCode = requestStatus.getStateCode();
							String errorMsg = requestStatus.getStateMsg();
							// Status 2003 counts as an empty list rather than an error. Any other
							// code, for example 404, shows "System Error (404)" and then the
							// failure UI.
							switch (requestStatus.getStateCode()){
								case 2003:
                                    getView().showEmptyECardListUi();
									break;
								default:
									showInfo("System Error (" + requestStatus.getStateCode() + ")");
                                    getView().showFailECardListUi();
							}
							return;
						} else {
							showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                            getView().showFailECardListUi();
						}
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance)
	{
		super.detachView(retainInstance);
		if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
			mSubscription.unsubscribe();
		}
	}

	public List<ECardBean> getECardBeanList()
	{
		return mECardBeanList;
	}

	/**
	 * List.get throws when position is outside 0 to size minus one, and the call fails if no list
	 * has loaded yet.
	 */
	public ECardBean getECardBean8Position(int position)
	{
		return mECardBeanList.get(position);
	}

	/**
	 * Hands the bean at position straight to the view; the index rules of getECardBean8Position
	 * apply.
	 */
	public void selectECard(int position) {
		ECardBean bean = getECardBean8Position(position);
		getView().showSelectedECardUiAction(bean);
	}

	public int getECardListSize()
	{
		return mECardBeanList.size();
	}

}
