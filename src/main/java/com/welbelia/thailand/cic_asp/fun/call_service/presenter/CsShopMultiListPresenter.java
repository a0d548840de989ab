/*
 * Presenter for a paged list of shops in one service class, fixed at construction. Loaded pages
 * live in a shared cache owned by CsDataManager.sCsShopDataModel; the presenter holds no list of
 * its own and answers count, item and list queries from that cache. At most one load runs at a
 * time: a live mSubscription makes checkRefresh and getSampleList8Page return early, while
 * reLoadFirstPage cancels it, empties the cache and restarts at page 1. Failures are sorted into
 * common exceptions, end of data, error codes and other errors, each with its own view update.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.call_service.model.CsDataManager;
import com.welbelia.thailand.cic_asp.fun.call_service.model.CsServerInterface;
import com.welbelia.thailand.cic_asp.fun.call_service.model.CsShopDataModel;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsShopListBean;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsShopMultiListView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CsShopMultiListPresenter extends BasePresenter<CsShopMultiListView> {

    private Subscription mSubscription;
    /**
     * Class id sent with every page request; only the constructor sets it.
     */
    private long mServicesClassId;

    public CsShopMultiListPresenter(long serviceClassId) {
        mServicesClassId = serviceClassId;
    }

    /**
     * Does nothing while a load runs; otherwise it reloads only when the cache holds no items, so
     * returning to a filled list keeps it.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        CsShopDataModel.CsShopMultiPageBuzObjCache csShopMultiPageBuzObjCache = CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache();
        if (csShopMultiPageBuzObjCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The running load must be cancelled first, because getSampleList8Page would otherwise see the
     * live subscription and return without requesting page 1.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        CsDataManager.sCsShopDataModel.destroyBuzObjMultiCache();
        getView().showSampleListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        CsShopDataModel.CsShopMultiPageBuzObjCache csShopMultiPageBuzObjCache = CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache();
        // Stops once the cache reports the end; otherwise requests the page number that the cache
        // says comes next.
        if (csShopMultiPageBuzObjCache.isReachEnd()) {
            return;
        }

        getSampleList8Page(csShopMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Page numbers start at 1, as loadFirstPage passes 1.
     */
    public void getSampleList8Page(final int pagination) {

        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        int languageType = AppConfiguration.getInstance().getLanguageType();
        CsServerInterface.GetCallServiceListByClassArg arg = new CsServerInterface.GetCallServiceListByClassArg(2, languageType, mServicesClassId);
        // The first flag is true when nothing is cached yet, for example on page 1 after
        // reLoadFirstPage, and false when a further page loads onto cached rows.
        boolean hasCacheSampleList = !CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache().isEmpty();
        getView().showLoadingSampleListUi(!hasCacheSampleList, true, false);

        // The success callback ignores the returned list; it only clears the loading state and
        // refreshes the view.
        mSubscription = CsDataManager.sCsShopDataModel.getBuzObjMultiListObservable(pagination, arg).Observable()
                .subscribe(new Action1<List<CsShopListBean>>() {
                    @Override
                    public void call(List<CsShopListBean> multiList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingSampleListUi(false, false, false);
                        getView().showSampleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Exceptions handled by ModelSourceExceptionUtils end processing here,
                        // after the loading state is cleared and the failure UI is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingSampleListUi(false, false, false);
                            getView().showFailSampleListUi();
                            return;
                        }

                        CsShopDataModel.CsShopMultiPageBuzObjCache csShopMultiPageBuzObjCache = CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache();
                        // NoSuchElementException ends loading with the third flag set, and the
                        // empty UI appears only if no page was ever cached.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingSampleListUi(false, false, true);

                            if (csShopMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptySampleListUi();
                            }
                            return;
                        }

                        getView().showFailSampleListUi();

                        // The cast requires the view to also implement UserBadAuthorityView. If
                        // the bad-authority handler does not take the status, the state code is
                        // shown, so code 500 gives "System Error (500)".
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            showInfo("System Error (" + stateCode + ")");
                            return;
                        }

                        // Any other error gets the generic failed-to-get-data string, and its
                        // stack trace is printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();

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

    public List<CsShopListBean> getCompanyBeanList() {
        return CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache().getPageBuzObjList();
    }

    public CsShopListBean getCompanyListBean8Position(int position) {
        return CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache().getPageBuzObj8Position(position);
    }

    /**
     * A null item for the position makes this a no-op, so taps on positions the cache cannot
     * resolve are ignored.
     */
    public void selectCompany(int position) {
        CsShopListBean companyListBean8Position = getCompanyListBean8Position(position);
        if (companyListBean8Position == null) {
            return;
        }

        getView().showSelectedSampleUiAction(companyListBean8Position);
    }

    public int getCompanyListBeanListCount() {
        return CsDataManager.sCsShopDataModel.getCsShopMultiPageBuzObjCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache without cancelling a running load.
     */
    public void clearCache() {
        CsDataManager.sCsShopDataModel.destroyBuzObjMultiCache();
    }
}
