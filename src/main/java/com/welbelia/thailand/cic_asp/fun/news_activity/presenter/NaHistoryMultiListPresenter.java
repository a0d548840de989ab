/*
 * Loads the news-activity history list page by page into a cache held on the shared
 * NaDataManager.sNaDataModel, and the view reads rows back only through this presenter's accessors
 * over that cache. reLoadFirstPage cancels any running request, empties the cache and asks for
 * page 1, while loadNextPage asks the cache for the next page number until it reports the end.
 * mSubscription holds the one request in flight, and a new load is dropped while it is active.
 * Each outcome, such as data, no more data, an authority error, a server code or another failure,
 * is turned into a loading, empty or fail state on the view.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataModel;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaServerInterface;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaHistoryMultiListView;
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

public class NaHistoryMultiListPresenter extends BasePresenter<NaHistoryMultiListView> {
	private String mSampleId;
	private Subscription mSubscription;

	public NaHistoryMultiListPresenter(String sampleId) {
		this.mSampleId = sampleId;
	}

	// ---------- 触发重新加载 ----------

	public void checkRefresh() {
		// Reloads only when nothing is loading and the cache holds no rows, for example after
		// clearCache was called while the screen was away.
		if (mSubscription == null || mSubscription.isUnsubscribed()) {
			if (NaDataManager.sNaDataModel.getNaHistoryMultiPageBuzObjCache().isEmpty()) {
				reLoadFirstPage();
			}
		}
	}

	public void reLoadFirstPage() {
		// The running request must be cancelled first, or getSampleList8Page would see an active
		// subscription and silently drop the new page-1 request.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		// The cache is emptied before page 1 is requested so old rows are not kept ahead of fresh
		// ones.
		NaDataManager.sNaDataModel.destroyBuzObjMultiCache();
		getView().showNaHistoryListUi();
		loadFirstPage();
	}


	// ---------- 加载逻辑 ----------

	private void loadFirstPage() {
		getSampleList8Page(1);
	}

	public void loadNextPage() {
		NaDataModel.NaHistoryMultiPageBuzObjCache multiPageBuzObjCache = NaDataManager.sNaDataModel.getNaHistoryMultiPageBuzObjCache();
		// Once the cache has reached the end, no more requests are sent.
		if (multiPageBuzObjCache.isReachEnd()) {
			return;
		}
		int page = multiPageBuzObjCache.getNextPagination();
		getSampleList8Page(page);
	}

	public void getSampleList8Page(final int page) {
		// Only one request runs at a time: a call made while another page is loading returns
		// without queueing, so a fast scroll cannot ask for the same page twice.
		if (!isViewAttached()) return;

		if (mSubscription != null && !mSubscription.isUnsubscribed()) return;


		// These defaults are sent when no user is logged in; the exception is only printed, so the
		// list is still requested as a guest.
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
		NaServerInterface.GetNaHistoryMultiListArg arg = new NaServerInterface.GetNaHistoryMultiListArg(userId, userToken, languageType);

		final NaDataModel model = NaDataManager.sNaDataModel;

		// The first flag is true only when no rows are cached yet, so a failed first load is shown
		// differently from a failed next-page load.
		boolean isNofityFailUi = model.getNaHistoryMultiPageBuzObjCache().isEmpty();
		getView().showLoadingNaHistoryListUi(isNofityFailUi, true, false);
		mSubscription = model.getBuzObjMultiListObservable(page, arg)
				.Observable()
				.subscribe(new Action1<List<NaHistoryBean>>() {
					@Override
					public void call(List<NaHistoryBean> sampleBeen) {
						if (!isViewAttached()) {
							return;
						}
						getView().showLoadingNaHistoryListUi(false, false, false);
						getView().showNaHistoryListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						if (!isViewAttached()) return;
						// When the common handler has already dealt with the error, it returns
						// true and only the else branch runs, which clears loading and shows the
						// fail state.
						boolean noticeFailUi = ModelSourceExceptionUtils.dealCommonException(e, getView());

						if (!noticeFailUi) {
							NaDataModel model = NaDataManager.sNaDataModel;
							NaDataModel.NaHistoryMultiPageBuzObjCache multiPageBuzObjCache = model.getNaHistoryMultiPageBuzObjCache();

							// No element means no more data: loading ends with the third flag set,
							// and the empty state appears only if nothing was cached. For example,
							// an empty page 1 shows the empty list, while an empty page 3 keeps
							// the rows already shown.
							if (e instanceof NoSuchElementException) {
								getView().showLoadingNaHistoryListUi(false, false, true);
								if (multiPageBuzObjCache.isEmpty()) {
									getView().showEmptyNaHistoryListUi();
								}
								return;
							} else if (e instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

								//处理未登录
								boolean dealed = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus);
								if (dealed) {
									return;
								}
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();
								// Any code other than 2003 gives a "System Error (code)" toast and
								// the fail state; 2003 is handled like the no-more-data case
								// above.
								if (stateCode != 2003) {
									showInfo("System Error (" + stateCode + ")");
									getView().showFailNaHistoryListUi();
									return;
								} else {
									getView().showLoadingNaHistoryListUi(false, false, true);
									if (multiPageBuzObjCache.isEmpty()) {
										getView().showEmptyNaHistoryListUi();
									}
									return;
								}
							}
							// Errors that are neither of the two kinds above fall through to the
							// generic toast and the fail state.
							showInfo(R.string.util_toast_failed_get_data);
							getView().showFailNaHistoryListUi();
							e.printStackTrace();
						} else {
							getView().showLoadingNaHistoryListUi(false, false, false);
							getView().showFailNaHistoryListUi();
						}
					}
				});
	}

	// ---------- 释放 ----------

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancelling on detach also clears the single-request guard for the next attach.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}


	// ---------- 数据操作 ----------

	public List<NaHistoryBean> getNaHistoryBeanList() {
		return NaDataManager.sNaDataModel.getNaHistoryMultiPageBuzObjCache().getPageBuzObjList();
	}

	public NaHistoryBean getNaHistoryBean8Position(int position) {
		return NaDataManager.sNaDataModel.getNaHistoryMultiPageBuzObjCache().getPageBuzObj8Position(position);
	}

	public void selectSample(int position) {
		NaHistoryBean bean = getNaHistoryBean8Position(position);
		// A position with no cached bean is ignored instead of being passed to the view.
		if (bean == null) return;
		getView().showSelectedNaHistoryUiAction(bean);
	}

	public int getSampleBeanListCount() {
		return NaDataManager.sNaDataModel.getNaHistoryMultiPageBuzObjCache().getPageBuzObjListSize();
	}

	public void clearCache() {
		// Only the shared cache is cleared; the next checkRefresh with nothing loading will then
		// reload page 1.
		NaDataManager.sNaDataModel.destroyBuzObjMultiCache();
	}
}
