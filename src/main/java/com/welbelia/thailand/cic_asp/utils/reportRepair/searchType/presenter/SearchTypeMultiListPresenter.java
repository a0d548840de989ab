/*
 * Pages through the search type entries under one id and keeps the loaded pages in the multi-page
 * cache of the shared data model, not in the presenter. reLoadFirstPage clears that cache and
 * requests page 1. loadNextPage requests the cache's next page number until the cache reports the
 * end, and checkRefresh reloads only when nothing is cached and no request is running. On success
 * the view is only told to redraw; it reads the entries back through getSearchTypeBeanList,
 * getSearchTypeBean8Position and getSearchTypeBeanListSize. One subscription runs at a time, and
 * detachView cancels it.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeDataModel;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.view.inter.SearchTypeMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SearchTypeMultiListPresenter extends BasePresenter<SearchTypeMultiListView> {

    //region field
    private String mSearchTypeId;
    //endregion

    //region protect field
    private Subscription mSubscription;
    //endregion

    //region model method

    public void checkRefresh() {
        // Returns while a request is running, so a refresh never starts a second load alongside
        // it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // getSearchTypeList8Page returns while a request runs, so this method cancels the running
        // request; otherwise the guard would block the page 1 request below.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // The cache is shared through the static data model, so clearing it also empties what any
        // other user of that model reads.
        SearchTypeDataManager.sSearchTypeDataModel.destroyBuzObjMultiCache();

        getView().showSearchTypeListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getSearchTypeList8Page(1);
    }

    public void loadNextPage() {

        SearchTypeDataModel.SearchTypeMultiPageBuzObjCache buzObjCache = SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache();

        // Once the cache reports the end, nothing is requested. Otherwise the page number to load
        // comes from the cache, not from the presenter.
        if (buzObjCache.isReachEnd()) {
            return;
        }

        getSearchTypeList8Page(buzObjCache.getNextPagination());
    }

    public void getSearchTypeList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        // Returning while a request runs keeps one page request at a time; a second call made
        // during a load is ignored, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        SearchTypeServerInterface.GetSearchTypeMultiListArg getSearchTypeMultiListArg = new SearchTypeServerInterface.GetSearchTypeMultiListArg(mSearchTypeId);

        // The first flag is true only while the cache holds no entries, e.g. before page 1 arrives
        // or right after a reload.
        boolean isShowProgressBarAsCenter = SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().isEmpty();
        getView().showLoadingSearchTypeListUi(isShowProgressBarAsCenter, true, false);

        mSubscription = SearchTypeDataManager.sSearchTypeDataModel
                .getBuzObjMultiListObservable(pagination, getSearchTypeMultiListArg).Observable()
                .subscribe(new Action1<List<SearchTypeBean>>() {
                    @Override
                    public void call(List<SearchTypeBean> searchTypeBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The emitted list is not used here; clearing the loading state and
                        // redrawing lets the view pick up the entries through the getters.
                        getView().showLoadingSearchTypeListUi(false, false, false);

                        getView().showSearchTypeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingSearchTypeListUi(false, false, false);
                            getView().showFailSearchTypeListUi();
                            return;
                        }

                        SearchTypeDataModel.SearchTypeMultiPageBuzObjCache multiPageBuzObjCache = SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache();

                        if (throwable instanceof NoSuchElementException) {
                            // NoSuchElementException passes true as the third flag. The empty
                            // state is shown only if nothing is cached, so running out on a later
                            // page keeps the entries already loaded instead of showing the empty
                            // state.
                            getView().showLoadingSearchTypeListUi(false, false, true);

                            if (multiPageBuzObjCache.isEmpty()) {
                                getView().showEmptySearchTypeListUi();
                            }

                            return;
                        }

                        getView().showFailSearchTypeListUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();

                            // The status code goes into the toast, e.g. code 500 shows "System
                            // Error (500)".
                            showInfo("System Error (" + errorCode + ")");

                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }
    //endregion

    //region common method & life cycle

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach means no handler runs after the view has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SearchTypeMultiListPresenter(String searchTypeId) {
        mSearchTypeId = searchTypeId;
    }

    public List<SearchTypeBean> getSearchTypeBeanList() {
        return SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().getPageBuzObjList();
    }

    public SearchTypeBean getSearchTypeBean8Position(int position) {
        // Bounds and null handling are left to the cache; selectSearchType relies on a null result
        // to skip notifying the view.
        return SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSearchType(int position) {
        SearchTypeBean bean = getSearchTypeBean8Position(position);

        if (bean == null) {
            return;
        }

        getView().showSelectedSearchTypeUiAction(bean);
    }

    //endregion

    //region functional
    public int getSearchTypeBeanListSize() {

        return SearchTypeDataManager.sSearchTypeDataModel.getSearchTypeMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a running request or redrawing the view.
     */
    public void clearCache() {
        SearchTypeDataManager.sSearchTypeDataModel.destroyBuzObjMultiCache();
    }

    //endregion
}
