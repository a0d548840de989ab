/*
 * Loads the detail of one search type, chosen by the id given at construction, and moves the
 * detail view through its loading, shown, empty and failed states. updateSearchTypeDetail
 * subscribes to the shared data model's detail observable. The success handler stores the bean for
 * getSearchTypeBean, and the error handler maps each failure to a view state and a toast. An
 * optional listener hears the outcome even when no view is attached, and detachView cancels a
 * request that is still running.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.view.inter.SearchTypeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SearchTypeDetailPresenter extends BasePresenter<SearchTypeDetailView> {

    //region class
    public interface OnSearchTypeDetailListener {

        void onGetSearchTypeDetailSucc(SearchTypeBean bean);

        void onGetSearchTypeDetailFail(Throwable throwable);
    }
    //endregion

    //region field
    private String mSearchTypeId;

    /**
     * Last loaded bean; it stays null until a request succeeds, so getSearchTypeBean returns null
     * before then.
     */
    SearchTypeBean mSearchTypeBean;
    //endregion

    //region protect field
    private OnSearchTypeDetailListener mListener;
    /**
     * Handle of the running detail request, kept so that detachView can cancel it.
     */
    private Subscription mSubscription;
    //endregion

    //region constructor
    public SearchTypeDetailPresenter(String searchTypeId) {
        mSearchTypeId = searchTypeId;
    }
    //endregion

    //region model method

    public void updateSearchTypeDetail() {
        // Without an attached view there is no UI to drive, so no request is started.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingSearchTypeDetailUi();

        SearchTypeServerInterface.GetSearchTypeDetailArg searchTypeDetailArg = new SearchTypeServerInterface.GetSearchTypeDetailArg(mSearchTypeId);
        mSubscription = SearchTypeDataManager.sSearchTypeDataModel.getBuzObjDetailObservable(searchTypeDetailArg).Observable()
                .subscribe(new Action1<SearchTypeBean>() {
                    @Override
                    public void call(SearchTypeBean searchTypeBean) {
                        // The listener is told first, before the attachment check, so it learns
                        // the result even when no view is attached.
                        if (mListener != null) {
                            mListener.onGetSearchTypeDetailSucc(searchTypeBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mSearchTypeBean = searchTypeBean;
                        getView().showSearchTypeDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetSearchTypeDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Failures that the common helper has already handled only switch the view
                        // to its failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSearchTypeDetailUi();
                            return;
                        }

                        // A NoSuchElementException counts as no detail found, so it shows the
                        // empty state instead of the failed state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySearchTypeDetailUi();
                            return;
                        }

                        getView().showFailSearchTypeDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();

                            // When the status is a bad-authority code, the helper handles it
                            // through the view and no toast follows.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();

                            // Any other status code goes into the toast, e.g. code 500 yields
                            // "System Error (500)".
                            showInfo("System Error (" + errorCode + ")");

                            return;
                        }

                        // Failures of any other kind get the generic failed-to-get-data toast and
                        // print their stack trace.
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
        // Cancelling here stops a late response from reaching this presenter or its listener after
        // the view has detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SearchTypeBean getSearchTypeBean() {
        return mSearchTypeBean;
    }
    //endregion

    //region setter
    public SearchTypeDetailPresenter setListener(OnSearchTypeDetailListener listener) {
        // Returns the presenter itself so the call can be chained after the constructor.
        mListener = listener;
        return this;
    }
    //endregion
}
