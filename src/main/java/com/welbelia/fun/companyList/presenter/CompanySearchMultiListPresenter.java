/*
 * Runs the company search results as a paged list. It mirrors the main list flow but reads and
 * writes sCompanySearchDataModel, so search pages and the main list keep separate caches. Only one
 * page request runs at a time through mSubscription, and its outcome becomes view calls for the
 * loading, list, empty or failure state. The static cache outlives any one presenter, so the
 * accessors at the end show what every instance sees. Start with checkRefresh or reLoadFirstPage,
 * fetch more with loadNextPage, and let detachView cancel.
 */
package com.welbelia.fun.companyList.presenter;

import com.welbelia.fun.companyList.R;
import com.welbelia.fun.companyList.model.CompanyDataManager;
import com.welbelia.fun.companyList.model.CompanySearchDataModel;
import com.welbelia.fun.companyList.model.CompanyServerInterface;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.view.inter.CompanySearchMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CompanySearchMultiListPresenter extends BasePresenter<CompanySearchMultiListView> {

    /**
     * This is the running search page request. RxJava 1 marks it unsubscribed once it finishes or
     * fails, which frees the guards below for the next call.
     */
    private Subscription mSubscription;
    private String mKeyword = "";

    /**
     * The new keyword is used only when the next page request is built. The search cache is
     * neither cleared nor reloaded here, so follow with reLoadFirstPage to avoid pages from an old
     * keyword staying in the list.
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Reloads only when no request is running and the search cache is empty. Cached results are
     * kept otherwise.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        CompanySearchDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache();
        boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
        if (isCacheEmpty) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Must run before the cache is destroyed, or the in-flight guard would swallow the page-1
        // request and a stale response could arrive into the emptied cache.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        CompanyDataManager.sCompanySearchDataModel.destroyBuzObjMultiCache();
        // Redraws the search list while the cache is empty, before page 1 is requested.
        getView().showSearchListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        CompanySearchDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache();
        // When the cache reports the end, the call is a no-op. Otherwise the page number comes
        // from the cache, not from the caller.
        if (biCompanyMultiPageBuzObjCache.isReachEnd()) {
            return;
        }
        getSampleList8Page(biCompanyMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Fetches one search page, or silently does nothing if the view is detached or a request is
     * already running; calls are not queued.
     */
    public void getSampleList8Page(int pagination) {
        if (!isViewAttached()) {
            // 当view被销毁 就不需要进行view更新
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        CompanyServerInterface.GetCompanyMultiListArg arg = new CompanyServerInterface.GetCompanyMultiListArg(mKeyword);
        CompanySearchDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache();
        // The first loading flag is true only when no rows are cached yet, such as the page-1
        // load, and false while more rows are being added to an existing list.
        boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
        getView().showLoadingSearchListUi(isCacheEmpty, true, false);

        mSubscription = CompanyDataManager.sCompanySearchDataModel.getBuzObjMultiListObservable(pagination, arg)
                .Observable()
                .subscribe(new Action1<List<CompanyListBean>>() {
                               @Override
                               public void call(List<CompanyListBean> result) {
                                   // The result list is ignored here. The view is told to redraw,
                                   // and rows are available only through the cache accessors
                                   // below.
                                   if (!isViewAttached()) {
                                       // 当view被销毁 就不需要进行view更新
                                       return;
                                   }
                                   getView().showLoadingSearchListUi(false, false, false);
                                   getView().showSearchListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    // 当view被销毁 就不需要进行view更新
                                    return;
                                }

                                // Errors that the shared utility reports as handled end here with
                                // the loading state cleared and the failure UI shown.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingSearchListUi(false, false, false);
                                    getView().showFailSearchListUi();
                                    return;
                                }

                                CompanySearchDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                                        CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache();
                                // Treated as end of results rather than failure, so the third
                                // loading flag is raised. The empty state appears only if the
                                // cache is empty, which means a search with no hits at all shows
                                // empty, while running out on a later page keeps the rows.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingSearchListUi(false, false, true);
                                    boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
                                    if (isCacheEmpty) {
                                        getView().showEmptySearchListUi();
                                    }

                                } else if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = exception.getRequestStatus();
                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    // 2003: the server has no more data to return
                                    if (errorCode == 2003) {
                                        // Server code 2003 is handled like the end-of-results
                                        // branch above.
                                        getView().showLoadingSearchListUi(false, false, true);
                                        boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
                                        if (isCacheEmpty) {
                                            getView().showEmptySearchListUi();
                                        }
                                    } else {
                                        // Other server codes show the message sent by the server,
                                        // then the failure UI.
                                        showInfo(errorMsg);
                                        getView().showFailSearchListUi();
                                    }
                                } else {
                                    // Any other throwable shows a generic toast and the failure
                                    // UI, and its stack trace is printed.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailSearchListUi();
                                    throwable.printStackTrace();
                                }

                            }
                        });


    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the running search request after the base detach, so its callbacks do not fire
        // later.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<CompanyListBean> getCompanyBeanList() {
        return CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache().getPageBuzObjList();
    }

    /**
     * Returns the cache's entry at that position, which may be null; selectCompany checks for that
     * before acting.
     */
    public CompanyListBean getCompanyListBean8Position(int position) {
        return CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache().getPageBuzObj8Position(position);
    }

    public void selectCompany(int position) {
        CompanyListBean companyListBean = getCompanyListBean8Position(position);
        if (companyListBean == null) {
            return;
        }
        getView().showSelectedSearchUiAction(companyListBean);
    }

    public int getCompanyListBeanListCount() {
        return CompanyDataManager.sCompanySearchDataModel.getBiCompanyMultiPageBuzObjCache().getPageBuzObjListSize();
    }

    /**
     * Drops the cached search results without stopping a running request or updating the view.
     */
    public void clearCache() {
        CompanyDataManager.sCompanySearchDataModel.destroyBuzObjMultiCache();
    }
}
