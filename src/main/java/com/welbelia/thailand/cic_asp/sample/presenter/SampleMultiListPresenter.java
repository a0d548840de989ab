/*
 * Loads samples page by page for one status id and keeps the pages in a multi-page cache held by
 * the shared SampleDataManager model, not in the presenter. getSampleList8Page runs one request at
 * a time: a live subscription makes it return early, while reLoadFirstPage cancels that request,
 * clears the cache and starts again from page 1. loadNextPage asks the cache for the next page
 * number and stops once the cache reports its end. The item getters all read the shared cache, and
 * the callbacks move the view through loading, list, empty and failed states.
 */
package com.welbelia.thailand.cic_asp.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataModel;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleMultiListPresenter extends BasePresenter<SampleMultiListView> {

    // param
    private String mSampleStatusId;

    // resource
    private Subscription mSubscription;

    public SampleMultiListPresenter(String sampleStatusId) {
        mSampleStatusId = sampleStatusId;
    }

    /**
     * Starts a fresh load only when no request is running and the cache is empty, so an existing
     * cache is kept.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (SampleDataManager.sSampleDataModel.getSampleMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Unlike getSampleList8Page, this replaces a running request: it is cancelled first, since
     * otherwise the in-flight guard would make the new load return early.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Emptying the cache first makes isBase true for the page-1 request.
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
        getView().showSampleListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
        // Once the cache reports its end, no further request is made.
        if (sampleMultiPageCache.isReachEnd()) {
            return;
        }
        getSampleList8Page(sampleMultiPageCache.getNextPagination());
    }

    public void getSampleList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        // RxJava ends a subscription when its request finishes, so this guard lets the next call
        // through only after the previous page has returned.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // if pullRefresh/cache is empty(base) then load with progress bar
        boolean isBase = SampleDataManager.sSampleDataModel.getSampleMultiPageCache().isEmpty();
        getView().showLoadingSampleListUi(isBase, true, false);

        SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg = new SampleServerInterface.GetSampleMultiListArg(mSampleStatusId);
        // The callback ignores the emitted list and only refreshes the view, which reads items
        // through the cache getters below.
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjMultiListObservable(page, getBuzObjMultiListArg).Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                    @Override
                    public void call(List<SampleBean> sampleBeanList) {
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

                        // Handled common errors still end the loading state and show failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingSampleListUi(false, false, false);
                            getView().showFailSampleListUi();
                            return;
                        }

                        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageBuzObjCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();

                        // NoSuchElementException marks the end of data; the empty state appears
                        // only if the cache holds nothing, so earlier pages are not replaced by
                        // it.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingSampleListUi(false, false, true);
                            if (sampleMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptySampleListUi();
                            }
                            return;
                        }

                        // Code 2003 is treated like running out of data; any other code, e.g. 42,
                        // shows failure and "System Error (42)".
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            switch (code) {
                                case 2003:
                                    getView().showLoadingSampleListUi(false, false, true);
                                    if (sampleMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptySampleListUi();
                                    }
                                    break;
                                default:
                                    getView().showFailSampleListUi();
                                    showInfo("System Error (" + code + ")");
                                    break;
                            }
                            return;
                        }

                        // Any other throwable shows failure and the generic failed-to-get-data
                        // message.
                        getView().showFailSampleListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling also ends the in-flight guard, so a later getSampleList8Page can run again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public List<SampleBean> getSampleBeanList() {
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjList();
    }

    public SampleBean getSampleBean8Position(int position) {
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position) {
        SampleBean bean = getSampleBean8Position(position);
        // A null bean from the cache is ignored rather than passed to the view.
        if (bean == null) {
            return;
        }

        getView().showSelectedSampleUiAction(bean);
    }


    public int getSampleBeanListSize() {
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache without cancelling a running request or updating the view.
     */
    public void clearCache() {
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
    }


}
