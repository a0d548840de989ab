/*
 * Drives the paged visitor list screen: it asks the shared data model for pages once the view
 * supplies a logged-in user, then tells the view which loading, list, empty or failure state to
 * show. All list rows live in the static multi-page cache of VisitorManagementDataManager; this
 * presenter reads positions and sizes from it and clears it on reload. At most one page request
 * runs at a time, tracked by mSubscription: new requests are dropped while it is active,
 * reLoadFirstPage cancels it, and detachView unsubscribes it. Every request argument carries the
 * status id given at construction and the current keyword.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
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

public class VisitorManagementMultiListPresenter extends BasePresenter<VisitorManagementMultiListView> {

    private Subscription mSubscription;
    /**
     * Fixed for the life of the presenter and copied into each list request.
     */
    private String mVisitorManagementStatusId;


    public VisitorManagementMultiListPresenter(String VisitorManagementStatusId) {
        this.mVisitorManagementStatusId = VisitorManagementStatusId;
    }

    /**
     * Starts as "", so the first load sends an empty keyword; a new keyword only takes effect on
     * the next request, and a caller must reload to apply it.
     */
    private String mKeyword = "";

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * Loads page 1 only if no request is running and the cache is empty, so returning to a screen
     * that already has cached pages leaves them as they are.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The running request is cancelled first, otherwise getVisitorManagementList8Page would find
     * an active subscription and return without loading; then the cache is cleared so page 1
     * starts from nothing.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        VisitorManagementDataManager.sVisitorManagementDataModel.destroyBuzObjMultiCache();
        getView().showVisitorManagementListUi();
        loadFirstPage();
    }


    private void loadFirstPage() {
        getVisitorManagementList8Page(1);
    }

    /**
     * The cache supplies the next page number; once it reports the end, nothing more is requested.
     */
    public void loadNextPage() {
        VisitorManagementDataModel.VisitorManagementMultiPageBuzObjCache pageCache = VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache();
        if (pageCache.isReachEnd()) return;
        getVisitorManagementList8Page(pageCache.getNextPagination());
    }

    /**
     * isEmptyAtBegin is taken before the request starts, so the view can tell a first load from
     * loading more rows; the third loading flag is passed as true only on the no-more-data paths.
     */
    public void getVisitorManagementList8Page(int pagination) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        boolean isEmptyAtBegin = VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().isEmpty();
        getView().showLoadingVisitorManagementListUi(isEmptyAtBegin, true, false);

        final VisitorManagementServerInterface.GetVisitorManagementMultiListArg lArg = new VisitorManagementServerInterface.GetVisitorManagementMultiListArg(mVisitorManagementStatusId);
        lArg.setmKeyword(mKeyword);

        // The view's login action emits the user, flatMap puts that user on the argument and asks
        // the model for the page, and the success handler ignores the returned list; the view is
        // refreshed and reads rows back through the cache getters below.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<VisitorManagementBean>>>() {
                    @Override
                    public Observable<List<VisitorManagementBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        return VisitorManagementDataManager.sVisitorManagementDataModel.getBuzObjMultiListObservable(pagination, lArg).Observable();
                    }
                }).subscribe(new Action1<List<VisitorManagementBean>>() {
                    @Override
                    public void call(List<VisitorManagementBean> VisitorManagementList) {
                        // The view may have detached while the request was running.
                        if (!isViewAttached()) return;

                        getView().showLoadingVisitorManagementListUi(false, false, false);
                        getView().showVisitorManagementListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // When the shared helper takes the error, loading stops and the failure UI
                        // is shown without any further checks.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingVisitorManagementListUi(false, false, false);
                            getView().showFailVisitorManagementListUi();
                            return;
                        }

                        VisitorManagementDataModel.VisitorManagementMultiPageBuzObjCache pageCache = VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache();
                        // NoSuchElementException is treated as no more data: loading ends with the
                        // third flag set, and the empty view is shown only when nothing is cached,
                        // so rows from earlier pages stay visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingVisitorManagementListUi(false, false, true);
                            if (pageCache.isEmpty()) {
                                getView().showEmptyVisitorManagementListUi();
                            }
                        }else if (throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                            // When the authority helper takes the state code, this handler stops
                            // here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // Code 2003 gets the same no-more-data handling as
                            // NoSuchElementException; every other code shows the failure UI and
                            // the server's state message.
                            switch (stateCode){
                                // empty data set
                                case 2003:
                                    getView().showLoadingVisitorManagementListUi(false, false, true);
                                    if (pageCache.isEmpty()) {
                                        getView().showEmptyVisitorManagementListUi();
                                    }
                                    break;
                                default:
                                    getView().showFailVisitorManagementListUi();
                                    showInfo(errorMsg);
                                    break;
                            }
                        } else {
                            // Any other error shows the failure UI with a generic
                            // failed-to-get-data message.
                            getView().showFailVisitorManagementListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unsubscribing here stops callbacks after the view goes away; the callbacks also check
     * isViewAttached for a request that finishes in between.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /***********
     * VisitorManagement缓存************
     ************/
    public List<VisitorManagementBean> getVisitorManagementBeanList() {
        // Reads straight from the shared cache, so the list holds every page loaded since the last
        // clear.
        return VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().getPageBuzObjList();
    }

    public VisitorManagementBean getVisitorManagementBean8Position(int position) {
        return VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * If the cache returns null for the position, nothing is passed to the view.
     */
    public void selectVisitorManagement(int position) {
        VisitorManagementBean VisitorManagement = getVisitorManagementBean8Position(position);
        if (VisitorManagement == null)
            return;

        getView().showSelectedVisitorManagementUiAction(VisitorManagement);
    }

    public int getVisitorManagementListSize() {
        return VisitorManagementDataManager.sVisitorManagementDataModel.getVisitorManagementMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Unlike reLoadFirstPage, this neither cancels a running request nor starts a new load.
     */
    public void clearCache(){
        VisitorManagementDataManager.sVisitorManagementDataModel.destroyBuzObjMultiCache();
    }


}
