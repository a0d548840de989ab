/*
 * Drives a paged, keyword-filtered company list. It asks the shared company data model for one
 * page at a time and keeps at most one request running through mSubscription. Each outcome becomes
 * view calls for the loading, list, empty or failure state. Rows live in the model's static
 * multi-page cache rather than in the presenter, so the accessors at the bottom read straight from
 * it and every instance sees the same data. Usual order: checkRefresh or reLoadFirstPage to start,
 * loadNextPage for more, and detachView to cancel.
 */
package com.welbelia.fun.companyList.presenter;

import com.welbelia.fun.companyList.R;
import com.welbelia.fun.companyList.model.CompanyDataManager;
import com.welbelia.fun.companyList.model.CompanyDataModel;
import com.welbelia.fun.companyList.model.CompanyServerInterface;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.view.inter.CompanyMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CompanyMultiListPresenter extends BasePresenter<CompanyMultiListView> {

    /**
     * This is the running page request. In RxJava 1 it reports unsubscribed once it ends in
     * success or error, so a finished request never blocks the next one.
     */
    private Subscription mSubscription;
    private String mKeyword = "";

    /**
     * The keyword is read only when a page request is built. Changing it neither clears the cache
     * nor restarts loading, so call reLoadFirstPage afterwards to avoid mixing pages from two
     * keywords.
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Starts over only when nothing is running and the cache holds no rows. A filled cache is left
     * as it is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        CompanyDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache();
        boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
        if (isCacheEmpty) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Cancelling comes first because otherwise the in-flight check in getSampleList8Page would
        // drop the new page-1 request, and the old response could still land after the cache was
        // cleared.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        CompanyDataManager.sCompanyDataModel.destroyBuzObjMultiCache();
        getView().showSampleListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        CompanyDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache();
        // Once the cache marks the end, no request is made. Otherwise the cache itself supplies
        // the next page number.
        if (biCompanyMultiPageBuzObjCache.isReachEnd()) {
            return;
        }
        getSampleList8Page(biCompanyMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Loads one page. A call made while the view is detached, or while another request runs, is
     * dropped rather than queued.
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

        CompanyDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache();
        // The first loading flag is true only while no rows are cached, as on the page-1 load
        // after reLoadFirstPage. It is false when a later page is being added.
        boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
        getView().showLoadingSampleListUi(isCacheEmpty, true, false);

        mSubscription = CompanyDataManager.sCompanyDataModel.getBuzObjMultiListObservable(pagination, arg)
                .Observable()
                .subscribe(new Action1<List<CompanyListBean>>() {
                               @Override
                               public void call(List<CompanyListBean> result) {
                                   // The delivered list is not read here. The list UI is redrawn,
                                   // and rows are exposed only through the cache accessors below.
                                   if (!isViewAttached()) {
                                       // 当view被销毁 就不需要进行view更新
                                       return;
                                   }
                                   getView().showLoadingSampleListUi(false, false, false);
                                   getView().showSampleListUi();

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    // 当view被销毁 就不需要进行view更新
                                    return;
                                }

                                // When the shared utility reports that it handled the error, the
                                // loading state is cleared and the failure UI shown. No later
                                // branch runs.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingSampleListUi(false, false, false);
                                    getView().showFailSampleListUi();
                                    return;
                                }
                                CompanyDataModel.BiCompanyMultiPageBuzObjCache biCompanyMultiPageBuzObjCache =
                                        CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache();
                                // Running out of elements counts as the end of the list, not a
                                // failure, so the third loading flag is set. The empty state
                                // appears only when the cache has no rows: a first page with
                                // nothing shows empty, and a later page keeps the rows already
                                // shown.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingSampleListUi(false, false, true);
                                    boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
                                    if (isCacheEmpty) {
                                        getView().showEmptySampleListUi();
                                    }

                                } else if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = exception.getRequestStatus();
                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    // 2003: the server has no more data to return
                                    if (errorCode == 2003) {
                                        // Server code 2003 gets the same end-of-list handling as
                                        // the branch above.
                                        getView().showLoadingSampleListUi(false, false, true);
                                        boolean isCacheEmpty = biCompanyMultiPageBuzObjCache.isEmpty();
                                        if (isCacheEmpty) {
                                            getView().showEmptySampleListUi();
                                        }
                                    } else {
                                        // Any other server code shows the server's own message
                                        // together with the failure UI.
                                        showInfo(errorMsg);
                                        getView().showFailSampleListUi();
                                    }
                                } else {
                                    // Unrecognised errors show a generic toast and the failure UI,
                                    // and the stack trace is printed.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailSampleListUi();
                                    throwable.printStackTrace();

                                }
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

    public List<CompanyListBean> getCompanyBeanList() {
        return CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache().getPageBuzObjList();
    }

    /**
     * Returns whatever the cache holds at that position, and selectCompany treats null as nothing
     * to select.
     */
    public CompanyListBean getCompanyListBean8Position(int position) {
        return CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache().getPageBuzObj8Position(position);
    }

    public void selectCompany(int position) {
        CompanyListBean companyListBean = getCompanyListBean8Position(position);
        if (companyListBean == null) {
            return;
        }
        getView().showSelectedSampleUiAction(companyListBean);
    }

    public int getCompanyListBeanListCount() {
        return CompanyDataManager.sCompanyDataModel.getBiCompanyMultiPageBuzObjCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache without cancelling a running request or refreshing the view.
     */
    public void clearCache() {
        CompanyDataManager.sCompanyDataModel.destroyBuzObjMultiCache();
    }
}
