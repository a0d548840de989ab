/*
 * Drives a paged list of access reasons for one status id. checkRefresh and reLoadFirstPage start
 * the first page and loadNextPage fetches later ones, all through getAccessReasonList8Page. That
 * method waits for the view's login observable, requests one page from the data model, and maps
 * success and each kind of error to view calls. Loaded items are read back from the model's page
 * cache, which backs the list, size and position lookups. A single Subscription field allows at
 * most one request in flight, and detachView cancels it.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonDataModel;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccessReasonMultiListPresenter extends BasePresenter<AccessReasonMultiListView> {

    /**
     * Status id copied into every list request argument; it is assigned only in the constructor,
     * so it stays fixed for the presenter's lifetime.
     */
    private String mAccessReasonStatusId;
    private AccessReasonDataModel mAccessReasonDataModel;
    /**
     * Holds the current page request. When it is non-null and still subscribed a load is running,
     * and the loading entry points return early rather than start another.
     */
    private Subscription mSubscription;

    public AccessReasonMultiListPresenter(String accessReasonStatusId) {
        mAccessReasonStatusId = accessReasonStatusId;
        mAccessReasonDataModel = new AccessReasonDataModel();
    }

    /**
     * Loads page 1 only when nothing is cached and no request is running, so coming back to the
     * screen keeps pages that were already loaded.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getAccessReasonDataModel().getAccessReasonMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The in-flight check comes before the cache is cleared, so the cache is never emptied while a
     * request is still running.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        getAccessReasonDataModel().destroyBuzObjMultiCache();
        getView().showAccessReasonListUi();
        loadFirstPage();
    }

    private AccessReasonDataModel getAccessReasonDataModel() {
        return mAccessReasonDataModel;
    }

    private void loadFirstPage() {
        getAccessReasonList8Page(1);
    }

    /**
     * The cache supplies the next page number; once it reports the end, further calls do nothing.
     */
    public void loadNextPage() {

        AccessReasonDataModel.AccessReasonMultiPageBuzObjCache multiPageBuzObjCache = getAccessReasonDataModel().getAccessReasonMultiPageCache();
        if (multiPageBuzObjCache.isReachEnd()) {
            return;
        }
        getAccessReasonList8Page(multiPageBuzObjCache.getNextPagination());
    }

    /**
     * Page numbers start at 1, as loadFirstPage passes. The user from the view's login observable
     * is set on the argument before the page is requested, so each request carries that user.
     */
    public void getAccessReasonList8Page(final int pagination) {

        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The empty state is read before the request starts, so it reflects pages loaded earlier,
        // not the page being fetched.
        final boolean isEmpty = getAccessReasonDataModel().getAccessReasonMultiPageCache().isEmpty();
        getView().showLoadingAccessReasonListUi(isEmpty, true, false);

        final AccessReasonServerInterface.GetAccessReasonMultiListArg lArg = new AccessReasonServerInterface.GetAccessReasonMultiListArg(mAccessReasonStatusId);
        mSubscription = getView().
                showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessReasonBean>>>() {
                    @Override
                    public Observable<List<AccessReasonBean>> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return getAccessReasonDataModel().getBuzObjMultiListObservable(pagination, lArg).Observable();
                    }
                }).subscribe(new Action1<List<AccessReasonBean>>() {
                    @Override
                    public void call(List<AccessReasonBean> accessReasonBeanList) {

                        // The callback can run after the view has gone, so each handler checks
                        // attachment before touching the view.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingAccessReasonListUi(false, false, false);
                        getView().showAccessReasonListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the shared helper already handled end in the plain failure state,
                        // with no further message from here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingAccessReasonListUi(false, false, false);
                            getView().showFailAccessReasonListUi();
                            return;
                        }
                        AccessReasonDataModel.AccessReasonMultiPageBuzObjCache pageBuzObjCache = getAccessReasonDataModel().getAccessReasonMultiPageCache();
                        // Running out of data is not treated as a failure. The third loading flag
                        // is set, and the empty view appears only when no earlier page is cached,
                        // so an empty later page leaves the list shown.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingAccessReasonListUi(false, false, true);
                            if (pageBuzObjCache.isEmpty()) {
                                getView().showEmptyAccessReasonListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                // 权限类错误码已由通用逻辑处理
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (code) {
                                case 2003:
                                    // 2003 按无数据处理
                                    getView().showLoadingAccessReasonListUi(false, false, true);
                                    if (pageBuzObjCache.isEmpty()) {
                                        getView().showEmptyAccessReasonListUi();
                                    }
                                    break;
                                // Any other server code shows the failure state together with the
                                // server's own message.
                                default:
                                    getView().showLoadingAccessReasonListUi(false, false, false);
                                    getView().showFailAccessReasonListUi();
                                    showInfo(msg);
                                    break;
                            }
                        } else {
                            // Errors that are not server codes get a generic failure toast and a
                            // printed stack trace.
                            getView().showLoadingAccessReasonListUi(false, false, false);
                            getView().showFailAccessReasonListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops callbacks from a request that finishes later. It also clears
        // the in-flight guard, so the next attach can start a new load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<AccessReasonBean> getAccessReasonBeanList() {
        return getAccessReasonDataModel().getAccessReasonMultiPageCache().getPageBuzObjList();
    }

    /**
     * The position indexes across all cached pages; selectAccessReason treats a null result from
     * this lookup as nothing to select.
     */
    public AccessReasonBean getAccessReasonBean8Position(int pagePosition) {
        return getAccessReasonDataModel().getAccessReasonMultiPageCache().getPageBuzObj8Position(pagePosition);
    }

    public void selectAccessReason(int position) {

        AccessReasonBean accessReasonBean = getAccessReasonBean8Position(position);
        if (accessReasonBean == null) {
            return;
        }
        getView().showSelectedAccessReasonUiAction(accessReasonBean);
    }

    public int getAccessReasonListSize() {
        return getAccessReasonDataModel().getAccessReasonMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Unlike reLoadFirstPage, this only empties the cache, without checking for a running request
     * and without reloading.
     */
    public void clearCache() {
        getAccessReasonDataModel().destroyBuzObjMultiCache();
    }

}
