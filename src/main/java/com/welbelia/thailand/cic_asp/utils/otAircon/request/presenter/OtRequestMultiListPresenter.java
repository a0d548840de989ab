/*
 * Loads the user's requests for one status tab into a cache held by the shared data model, and
 * lets the view read rows by position from that cache. reLoadFirstPage clears the cache and loads
 * page 1; loadNextPage asks the cache for the next page number; checkRefresh reloads only when the
 * cache is empty. At most one load runs at a time. The result callbacks never read the emitted
 * list: they only switch the view state, and the view redraws from the cache.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataModel;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestMultiListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The user's OT aircon requests of one state tab, loaded page by page into the tab's cache. At
 * most one request runs at a time.
 */
public class OtRequestMultiListPresenter extends BasePresenter<OtRequestMultiListView> {

    /** The request status the tab shows; 0 shows every status. */
    private final int mStatus;
    /**
     * The running load. Page loads are skipped while it is active, and detaching cancels it.
     */
    private Subscription mSubscription;

    public OtRequestMultiListPresenter(OtReqStateBean stateBean) {
        // A null state bean means the "all" tab.
        mStatus = stateBean == null ? OtReqStateBean.STATE_All.getOtReqStateId() : stateBean.getOtReqStateId();
    }

    /**
     * Looked up by status on every call rather than kept, so it always reflects the model's
     * current cache for that status, including after destroyBuzObjMultiCache.
     */
    private OtRequestDataModel.OtRequestMultiPageBuzObjCache getCache() {
        return OtRequestDataManager.sOtRequestDataModel.getOtRequestMultiPageCache(mStatus);
    }

    /**
     * Loads the first page again when nothing is loaded (e.g. after a status changed elsewhere).
     */
    public void checkRefresh() {
        // Does nothing while a load is running, so it cannot start a second one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (!isViewAttached()) {
            return;
        }
        // Cancels a load that is running, so it cannot write into the cache after it is destroyed
        // below.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clears the cache first so that getOtRequestList8Page sees it empty and treats page 1 as
        // the first page.
        OtRequestDataManager.sOtRequestDataModel.destroyBuzObjMultiCache(mStatus);
        getView().showOtRequestListUi();
        getOtRequestList8Page(1);
    }

    public void loadNextPage() {
        // Stops once the cache reports the end, so scrolling past the last page sends no request.
        if (getCache().isReachEnd()) {
            return;
        }
        getOtRequestList8Page(getCache().getNextPagination());
    }

    private void getOtRequestList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike reLoadFirstPage, a running load is not cancelled here; the new call is just
        // dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        UserInterface user;
        try {
            // Throws when no user is logged in; the view then handles that case and nothing is
            // requested.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        OtRequestServerInterface.GetOtRequestMultiListArg arg = new OtRequestServerInterface.GetOtRequestMultiListArg(user, mStatus);
        // Read before the request, while the cache still holds only the earlier pages.
        boolean isFirstPage = getCache().isEmpty();
        getView().showLoadingOtRequestListUi(isFirstPage, true, false);

        // The model is given the page number and the arg; this presenter does not add the results
        // to the cache itself.
        mSubscription = OtRequestDataManager.sOtRequestDataModel.getBuzObjMultiListObservable(pagination, arg)
                .Observable()
                .subscribe(new Action1<List<OtRequestBean>>() {
                    @Override
                    public void call(List<OtRequestBean> otRequestBeans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The third flag is true only on the no-more-pages path below; here it is
                        // false.
                        getView().showLoadingOtRequestListUi(false, false, false);
                        getView().showOtRequestListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared helper recognises end the loading state and show the
                        // failure state, with no message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingOtRequestListUi(false, false, false);
                            getView().showFailOtRequestListUi();
                            return;
                        }
                        // No more pages; the empty view only when nothing was loaded at all.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingOtRequestListUi(false, false, true);
                            if (getCache().isEmpty()) {
                                getView().showEmptyOtRequestListUi();
                            } else {
                                getView().showOtRequestListUi();
                            }
                            return;
                        }
                        getView().showLoadingOtRequestListUi(false, false, false);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) {
                                return;
                            }
                            // Shows only the error code, not the server's message as the detail
                            // presenter does.
                            showInfo("System Error (" + status.getStateCode() + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                        // Shown after the message. Authority error codes are handled by the view
                        // and return before this point.
                        getView().showFailOtRequestListUi();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels after detaching, so no callback keeps running for a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public int getOtRequestBeanListCount() {
        // The count covers every page loaded into the cache so far, not just the last one.
        return getCache().getPageBuzObjListSize();
    }

    public OtRequestBean getOtRequestBean8Position(int position) {
        return getCache().getPageBuzObj8Position(position);
    }

    public String getRequestStateStr(int position) {
        // Reuses the detail presenter's lookup, so the text is "" when no view is attached.
        return OtRequestDetailPresenter.getRequestStateStr(this, getOtRequestBean8Position(position).getStatus());
    }

    /** Only the "all" tab names each row's status. */
    public boolean isShowRequestState(int position) {
        // The position is ignored: the answer depends only on whether this presenter shows the
        // "all" tab.
        return mStatus == OtReqStateBean.STATE_All.getOtReqStateId();
    }

    public void selectOtRequest(int position) {
        OtRequestBean bean = getOtRequestBean8Position(position);
        // A position with no bean in the cache, or a detached view, does nothing.
        if (bean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedOtRequestUiAction(bean);
    }
}
