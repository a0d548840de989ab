/*
 * Drives a paged list of records: it asks a static shared data model for pages, maps each result
 * or error onto the view's list, loading, empty and fail states, and opens a tapped record. The
 * page data lives in the model's multi-page cache, not here, so the adapter reads counts and rows
 * through this presenter, and clearCache empties the store that any other user of the model also
 * sees. A single Subscription field marks a request in flight; while it is live, further page
 * requests are dropped rather than queued.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.OaRecordDataManager;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.OaRecordDataModel;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.OaRecordServerInterface;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean.OaRecordBean;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.inter.OaRecordMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OaRecordMultiListPresenter extends BasePresenter<OaRecordMultiListView> {

    /**
     * When this is non-null and still subscribed, a page request is running; every entry point
     * checks this before it starts or skips work.
     */
    private Subscription mSubscription;

    public void checkRefresh() {

        // Returns while a request is running so that a resume cannot start a second one; otherwise
        // it reloads only when the cache has been emptied, for example by clearCache.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }

    }

    public void reLoadFirstPage() {

        // Cancels any pending request and clears the cache before anything else, so that the
        // empty check in getOaRecordList8Page marks this request as the first page.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        OaRecordDataManager.sOaRecordDataModel.destroyBuzObjMultiCache();

        // Switching to the list state now redraws the adapter against the emptied cache, so old
        // rows vanish before the new first page arrives.
        getView().showOaRecordListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getOaRecordList8Page(1);
    }

    public void loadNextPage() {
        OaRecordDataModel.OaRecordMultiPageBuzObjCache oaRecordMultiPageBuzObjCache = OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache();
        // Once the cache reports the end, scroll events stop sending requests.
        if (oaRecordMultiPageBuzObjCache.isReachEnd()) {
            return;
        }

        // A busy request makes getOaRecordList8Page drop this call, so repeated scroll callbacks
        // during one load produce only one request.
        getOaRecordList8Page(oaRecordMultiPageBuzObjCache.getNextPagination());
    }


    public void getOaRecordList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        OaRecordServerInterface.GetOaRecordMultiListArg getOaRecordMultiListArg = new OaRecordServerInterface.GetOaRecordMultiListArg(user);

        // Cache emptiness, not the pagination argument, decides the full-screen loading state; a
        // call from loadNextPage on a non-empty cache gets false.
        boolean isFirstPage = OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache().isEmpty();

        // Passing isDownRefresh as true keeps any swipe spinner running until a callback clears
        // it.
        getView().showLoadingOaRecordListUi(isFirstPage, true, false);

        mSubscription = OaRecordDataManager.sOaRecordDataModel.getBuzObjMultiListObservable(pagination, getOaRecordMultiListArg)
                .Observable()
                .subscribe(new Action1<List<OaRecordBean>>() {
                    @Override
                    public void call(List<OaRecordBean> catObjs) {
                        // Callbacks can arrive after the view has detached, so each one checks
                        // before touching it.
                        if (!isViewAttached()) {
                            return;
                        }

                        // All-false loading flags stop the spinner; the list argument is not read,
                        // because showOaRecordListUi makes the adapter pull rows from the cache
                        // through this presenter.
                        getView().showLoadingOaRecordListUi(false, false, false);
                        getView().showOaRecordListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }


                        // Errors that the shared utility has already handled end in the fail
                        // state, with no further toast here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingOaRecordListUi(false, false, false);
                            getView().showFailOaRecordListUi();
                            return;
                        }

                        OaRecordDataModel.OaRecordMultiPageBuzObjCache oaRecordMultiPageBuzObjCache = OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache();

                        // A NoSuchElementException is read as no more pages: isReachEnd is passed
                        // as true, and the empty state appears only when nothing at all has been
                        // cached, so a later page with earlier rows keeps the list.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingOaRecordListUi(false, false, true);
                            if (oaRecordMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptyOaRecordListUi();
                            }
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // Authority errors that the utility handles through the view end
                            // processing here, before the state code is read.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // no result: treat like reaching the end of the list
                                case 2003: {
                                    getView().showLoadingOaRecordListUi(false, false, true);
                                    if (oaRecordMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyOaRecordListUi();
                                    }
                                    return;
                                }
                                default: {
                                    // Any other code shows a toast with the number, so a stateCode
                                    // of 7 shows System Error (7), and then ends in the fail
                                    // state.
                                    showInfo("System Error (" + stateCode + ")");
                                    getView().showLoadingOaRecordListUi(false, false, false);
                                    getView().showFailOaRecordListUi();
                                    return;
                                }
                            }
                        } else {
                            // Every branch of the ErrorCodeException case returns, so only
                            // throwables of other types reach this toast and the fail-state lines
                            // below.
                            showInfo(R.string.util_toast_failed_get_data);
                        }


                        getView().showLoadingOaRecordListUi(false, false, false);
                        getView().showFailOaRecordListUi();

                        throwable.printStackTrace();


                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing on detach keeps a pending request from reaching the view; the callbacks'
        // own attachment checks also guard against this.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OaRecordBean> getOaRecordBeanList() {
        return OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache().getPageBuzObjList();
    }

    public OaRecordBean getOaRecordBean8Position(int position) {
        return OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectOaRecord(int position) {
        OaRecordBean oaRecordBean = getOaRecordBean8Position(position);
        // The click is dropped when the cache yields no row for the position.
        if (oaRecordBean == null) {
            return;
        }
        getView().showSelectedOaRecordUiAction(oaRecordBean);
    }

    public int getOaRecordBeanListCount() {
        return OaRecordDataManager.sOaRecordDataModel.getOaRecordMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Empties the shared cache without touching the view or a running request; the next
        // checkRefresh then reloads.
        OaRecordDataManager.sOaRecordDataModel.destroyBuzObjMultiCache();
    }
}
