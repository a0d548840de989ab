/*
 * Drives the paged inbox list. checkRefresh or reLoadFirstPage start from page 1, loadNextPage
 * asks the shared cache for the next page number, and getInboxMsgList8Page sends the request
 * through InboxMsgDataManager.sInboxMsgDataModel. The outcome is turned into view states: loading,
 * list, empty or fail. The single mSubscription serialises requests and is cancelled on reload and
 * on detach. The row accessors and the edition-mode methods read the same cache, so positions and
 * ticks refer to whatever pages have loaded so far.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataModel;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter for the paged inbox list; the pages live in the shared InboxMsgDataManager cache, not
 * here, so cache state outlives this presenter. It also keeps whether the list is in edition mode,
 * where rows are ticked for a bulk mark-read or delete.
 */
public class InboxMsgMultiListPresenter extends BasePresenter<InboxMsgMultiListView> {
	private String mInboxToken;
	private Subscription mSubscription;
	/**
	 * Only setInEditionMode changes this flag; the ticks themselves are stored on the beans, not
	 * here.
	 */
	private boolean mIsInEditionMode;

	public InboxMsgMultiListPresenter(String inboxToken) {
		this.mInboxToken = inboxToken;
	}

	// ---------- 触发重新加载 ----------

	public void checkRefresh() {
		// Only reloads when no request is in flight and the shared cache holds nothing, so
		// returning to the screen keeps already loaded pages.
		if (mSubscription == null || mSubscription.isUnsubscribed()) {
			if (InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().isEmpty()) {
				reLoadFirstPage();
			}
		}
	}

	public void reLoadFirstPage() {
		// The cache is cleared before loading, so the empty-cache checks in the callbacks treat
		// page 1 as a fresh list.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			// Cancelling first matters because getInboxMsgList8Page drops calls while a request is
			// live; it also keeps the old request's callbacks from running against the rebuilt
			// list.
			mSubscription.unsubscribe();
		}
		InboxMsgDataManager.sInboxMsgDataModel.destroyBuzObjMultiCache();
		// Unlike getInboxMsgList8Page, this calls getView with no attachment check, so call
		// reLoadFirstPage only while a view is attached.
		getView().showInboxMsgListUi();
		loadFirstPage();
	}


	// ---------- 加载逻辑 ----------

	private void loadFirstPage() {
		// Page numbers start at 1.
		getInboxMsgList8Page(1);
	}

	public void loadNextPage() {
		InboxMsgDataModel.InboxMsgMultiPageBuzObjCache multiPageBuzObjCache = InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache();
		// Once the cache reports the end, further scroll triggers send no request.
		if (multiPageBuzObjCache.isReachEnd()) {
			return;
		}
		// The page number comes from the shared cache, not from state held in this presenter.
		int page = multiPageBuzObjCache.getNextPagination();
		getInboxMsgList8Page(page);
	}

	public void getInboxMsgList8Page(final int page) {
		// One request at a time: a call while mSubscription is still live is dropped, not queued.
		if (!isViewAttached()) return;

		if (mSubscription != null && !mSubscription.isUnsubscribed()) return;


		// When no user is logged in the request still goes out with user id "0" and an empty
		// token.
		String userId = "0";
		String userToken = "";
		try {
			UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
			userId = userLoginBean.getUserId();
			userToken = userLoginBean.getUserToken();
		} catch (UserNotLoginException e) {
			e.printStackTrace();
		}
		long languageType = AppConfiguration.getInstance().getLanguageType();
		InboxMsgServerInterface.GetInboxMsgMultiListArg arg = new InboxMsgServerInterface.GetInboxMsgMultiListArg(userId, userToken, languageType);

		// This is the shared static model, so its cache is the same one every accessor below
		// reads.
		final InboxMsgDataModel model = InboxMsgDataManager.sInboxMsgDataModel;

		// The failure UI is only flagged when nothing is cached yet, so a failed later page leaves
		// the shown rows alone.
		boolean isNofityFailUi = model.getInboxMsgMultiPageBuzObjCache().isEmpty();
		// The second flag is true only here, when loading starts. The success, end-of-data and
		// commonly-handled error paths later pass it back as false.
		getView().showLoadingInboxMsgListUi(isNofityFailUi, true, false);
		// The success callback does not read the emitted list; it only switches the view back to
		// the list state.
		mSubscription = model.getInboxMsgMultiListObservable(page, arg)
				.subscribe(new Action1<List<InboxMsgBean>>() {
					@Override
					public void call(List<InboxMsgBean> inboxMsgBeen) {
						if (!isViewAttached()) {
							return;
						}
						getView().showLoadingInboxMsgListUi(false, false, false);
						getView().showInboxMsgListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						if (!isViewAttached()) return;
						// When the common handler has already dealt with the error, only the
						// loading state is cleared and the fail UI shown.
						boolean noticeFailUi = ModelSourceExceptionUtils.dealCommonException(e, getView());

						if (!noticeFailUi) {
							InboxMsgDataModel model = InboxMsgDataManager.sInboxMsgDataModel;
							InboxMsgDataModel.InboxMsgMultiPageBuzObjCache multiPageBuzObjCache = model.getInboxMsgMultiPageBuzObjCache();

							// NoSuchElementException marks "no more data": loading ends with the
							// end flag set, and the empty UI appears only if no page was ever
							// loaded.
							if (e instanceof NoSuchElementException) {
								getView().showLoadingInboxMsgListUi(false, false, true);
								if (multiPageBuzObjCache.isEmpty()) {
									getView().showEmptyInboxMsgListUi();
								}
								return;
							} else if (e instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

								//处理未登录
								boolean dealed = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus);
								// When the bad-authority helper has handled the status, no other
								// UI is shown. The cast above requires the view to implement
								// UserBadAuthorityView.
								if (dealed) {
									return;
								}
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();
								// State code 2003 is handled like the no-more-data case; any other
								// code shows "System Error (code)" and the fail UI.
								if (stateCode != 2003) {
									showInfo("System Error (" + stateCode + ")");
									getView().showFailInboxMsgListUi();
									return;
								} else {
									getView().showLoadingInboxMsgListUi(false, false, true);
									if (multiPageBuzObjCache.isEmpty()) {
										getView().showEmptyInboxMsgListUi();
									}
									return;
								}
							}
							// Reached only by errors that are neither NoSuchElementException nor
							// ErrorCodeException, because both branches above always return.
							showInfo(R.string.util_toast_failed_get_data);
							getView().showFailInboxMsgListUi();
							e.printStackTrace();
						} else {
							getView().showLoadingInboxMsgListUi(false, false, false);
							getView().showFailInboxMsgListUi();
						}
					}
				});
	}

	// ---------- 释放 ----------

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Unsubscribing on detach stops the callbacks from running for a view that is gone.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}


	// ---------- 数据操作 ----------

	public boolean isInEditionMode() {
		return mIsInEditionMode;
	}

	/**
	 * Enters or leaves edition mode; the ticks of the rows start cleared either way.
	 */
	public void setInEditionMode(boolean isInEditionMode) {
		mIsInEditionMode = isInEditionMode;
		// Clears ticks only on rows already cached; beans that arrive later start with the tick
		// false by default.
		for (InboxMsgBean bean : InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().getPageBuzObjList()) {
			bean.setCheckInEditionMode(false);
		}
	}

	/**
	 * The ids of the rows ticked in edition mode, joined by commas.
	 */
	public String getTargetIdListStr() {
		StringBuilder idList = new StringBuilder();
		// Walks the rows in cache order. For example, ticked ids 3 and 7 give "3,7", and no ticked
		// row gives "", which InboxMsgOperationPresenter refuses to send.
		for (InboxMsgBean bean : InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().getPageBuzObjList()) {
			if (bean.isCheckInEditionMode()) {
				if (idList.length() > 0) {
					idList.append(',');
				}
				idList.append(bean.getInboxMsgId());
			}
		}
		return idList.toString();
	}

	public InboxMsgBean getInboxMsgBean8Position(int position) {
		// The position indexes all cached pages together; the cache may return null for a position
		// it does not hold, and selectInboxMsg checks for that.
		return InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().getPageBuzObj8Position(position);
	}

	public void selectInboxMsg(int position) {
		InboxMsgBean bean = getInboxMsgBean8Position(position);
		// A position with no bean in the cache is ignored.
		if (bean == null) return;
		getView().showSelectedInboxMsgUiAction(bean);
	}

	public int getInboxMsgBeanListCount() {
		// Counts rows across all cached pages.
		return InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageBuzObjCache().getPageBuzObjListSize();
	}
}
