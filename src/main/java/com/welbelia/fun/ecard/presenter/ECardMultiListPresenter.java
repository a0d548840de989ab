/*
 * Loads e-card lists page by page for one status id. The page cache lives in this presenter's own
 * ECardDataModel rather than the shared one. Every loading entry point returns early while a
 * subscription is still active, so at most one page request runs at a time. checkRefresh loads
 * page one only when the cache is empty, reLoadFirstPage clears the cache first, and loadNextPage
 * asks the cache for the next page number until the cache reports the end. The view reads rows
 * back from the cache through the position and size getters.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataModel;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.view.inter.ECardMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardMultiListPresenter extends BasePresenter<ECardMultiListView> {

	private Subscription mSubscription;

    /**
     * Created in the constructor, so its page cache belongs to this presenter instance alone.
     */
    private ECardDataModel mECardDataModel;
    private String mECardStatusId;

	public ECardMultiListPresenter(String ECardStatusId) {
        this.mECardStatusId = ECardStatusId;
        mECardDataModel = new ECardDataModel();
	}

	@Override
	public void attachView(ECardMultiListView view) {
		super.attachView(view);
	}

	/**
	 * Lets a returning screen reuse cached pages; a fetch starts only when nothing is cached and
	 * no request is active.
	 */
	public void checkRefresh() {
		if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
			return;
		}
		if (getECardDataModel().getECardMultiPageCache().isEmpty()) {
			reLoadFirstPage();
		}
	}

	/**
	 * Clears the cache before showECardListUi, so the view redraws from an emptied cache;
	 * loadFirstPage then requests page 1.
	 */
	public void reLoadFirstPage() {
		if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
			return;
		}
		getECardDataModel().destroyBuzObjMultiCache();
        getView().showECardListUi();
        loadFirstPage();
	}

	private ECardDataModel getECardDataModel() {
		return mECardDataModel;
	}

	private void loadFirstPage() {
		getECardList8Page(1);
	}

	/**
	 * The in-flight check happens inside getECardList8Page, which ignores repeated calls made
	 * while a page is loading.
	 */
	public void loadNextPage() {
        ECardDataModel.ECardMultiPageBuzObjCache pageBuzObjCache = getECardDataModel().getECardMultiPageCache();
        if (pageBuzObjCache.isReachEnd()) {
			return;
		}
		int nPage = pageBuzObjCache.getNextPagination();
		getECardList8Page(nPage);
	}

	public void getECardList8Page(final int page) {
		if (!isViewAttached()) {
			return;
		}
		if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
			return;
		}
        // The first loading flag is true only when the cache holds nothing yet.
        boolean isEmpty = getECardDataModel().getECardMultiPageCache().isEmpty();
		getView().showLoadingECardListUi(isEmpty, true, false);
		final ECardServerInterface.GetECardMultiListArg lArg = new ECardServerInterface.GetECardMultiListArg(mECardStatusId);
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<List<ECardBean>>>()
				{
					@Override
					public Observable<List<ECardBean>> call(UserInterface user)
					{
						lArg.setUser(user);
						return getECardDataModel()
								.getBuzObjMultiListObservable(page, lArg)
								.Observable();
					}
				})
				.subscribe(new Action1<List<ECardBean>>() {
					@Override
					public void call(List<ECardBean> ECardBeanList) {
						// 添加订阅成功UI判定
						if (!isViewAttached()) {
							return;
						}
                        getView().showLoadingECardListUi(false, false, false);
                        getView().showECardListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// 添加订阅错误UI判定
						if (!isViewAttached()) {
							return;
						}
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingECardListUi(false, false, false);
                            getView().showFailECardListUi();
                            return;
                        }
                        ECardDataModel.ECardMultiPageBuzObjCache pageBuzObjCache = getECardDataModel().getECardMultiPageCache();
						// Like status 2003 below, this sets the third loading flag and shows the
						// empty screen only when the cache is empty. Running out after page 2
						// therefore keeps the rows already loaded visible.
						if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingECardListUi(false, false, true);
							if (pageBuzObjCache.isEmpty()) {
                                getView().showEmptyECardListUi();
                            }
							return;
						}
						if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
								return;
							}
							int errorCode = requestStatus.getStateCode();
							String errorMsg = requestStatus.getStateMsg();
							switch (requestStatus.getStateCode()){
								case 2003:
                                    getView().showLoadingECardListUi(false, false, true);
									if (pageBuzObjCache.isEmpty()) {
                                        getView().showEmptyECardListUi();
                                    }
									break;
								default:
                                    getView().showFailECardListUi();
									showInfo("System Error (" + errorCode + ")");
							}
							return;
						} else {
                            getView().showFailECardListUi();
							showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
						}
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
			mSubscription.unsubscribe();
		}
	}

	public List<ECardBean> getECardBeanList() {
		return getECardDataModel().getECardMultiPageCache().getPageBuzObjList();
	}

	public ECardBean getECardBean8Position(int position) {
		return getECardDataModel().getECardMultiPageCache().getPageBuzObj8Position(position);
	}

	/**
	 * Skips the view call when the cache returns no bean for that position.
	 */
	public void selectECard(int position) {
		ECardBean bean = getECardBean8Position(position);
		if (bean == null) {
			return;
		}
		getView().showSelectedECardUiAction(bean);
	}

	public int getECardListSize() {
		return getECardDataModel().getECardMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Drops all cached pages without touching the view or any active request.
	 */
	public void clearCache() {
        getECardDataModel().destroyBuzObjMultiCache();
    }
}
