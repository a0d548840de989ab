/*
 * Drives a paged work-log list whose pages live in a cache on the static data model, not in this
 * presenter. Each page request first gets the user from the view's login observable, then fetches
 * a page for the malfunction and staff role. The presenter only switches the loading, empty and
 * failed states, and reads items back from the cache. Only one request runs at a time: a live
 * subscription blocks new page loads, and reLoadFirstPage cancels it, clears the cache and starts
 * again. A request counts as the first page when the cache is empty.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogDataModel;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogMultiListView;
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

/**
 * Presenter of the paged work log list.
 **/
public class WorkLogMultiListPresenter extends BasePresenter<WorkLogMultiListView> {


    private Subscription mSubscription;

    private String mMalfunctionId;
    private String mAppStaffRole;


    public WorkLogMultiListPresenter(String malfunctionId, String appStaffRole) {

        this.mMalfunctionId = malfunctionId;
        this.mAppStaffRole = appStaffRole;
    }

    /**
     * Does nothing while a request is running. Otherwise it reloads from the first page only when
     * the shared cache holds no pages, so cached pages are kept.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Unlike getWorkLogList8Page, this calls getView() without checking that a view is attached,
     * so it must be called while one is.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        WorkLogDataManager.sWorkLogDataModel.destroyBuzObjMultiCache(); // clear old cache, reload new first page.

        getView().showWorkLogListUi(); // refresh the list ui with the cleared cache.
        // Any request still running was cancelled above, so the first page loads into the
        // cleared cache.
        loadFirstPage();
    }

    private void loadFirstPage() {
        getWorkLogList8Page();
    }

    /**
     * Returns early when no view is attached or a request is still live. Repeated calls during a
     * page load therefore start no second request.
     */
    public void getWorkLogList8Page() {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        boolean isFirstPage = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache().isEmpty();
        // The three flags follow a fixed pattern. Here the first-page flag and the second flag are
        // set. Every outcome clears both, and the third flag is set only when no further data came
        // back, which means NoSuchElementException or code 2003.
        getView().showLoadingWorkLogListUi(isFirstPage, true, false);
        // The user from the view's login observable is needed to build the request argument, so
        // flatMap runs the list request after it. An error from either step reaches the same error
        // handler.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkLogBean>>>() {
                    @Override
                    public Observable<List<WorkLogBean>> call(UserInterface userInterface) {
                        WorkLogServerInterface.GetWorkLogMultiListArg arg
                                = new WorkLogServerInterface.GetWorkLogMultiListArg(userInterface, mMalfunctionId, mAppStaffRole);
                        return WorkLogDataManager.sWorkLogDataModel.getBuzObjSingleListObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<List<WorkLogBean>>() {

                    @Override
                    public void call(List<WorkLogBean> workLogBeanList) {
                        // The returned list is not stored here. The accessors below read the
                        // shared cache, so the view only needs its loading state cleared and a
                        // redraw.
                        if (!isViewAttached()) return;
                        getView().showLoadingWorkLogListUi(false, false, false);
                        getView().showWorkLogListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Errors the shared utility recognises reset the loading flags and show
                        // the failed state, with no toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingWorkLogListUi(false, false, false);
                            getView().showFailWorkLogListUi();
                        } else {
                            // The cache is read once here to tell whether any page loaded before
                            // this failure.
                            WorkLogDataModel.WorkLogMultiPageBuzObjCache cache = WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache();
                            // NoSuchElementException is treated as no further data. The empty UI
                            // appears only when nothing is cached, so the end of data after
                            // earlier pages leaves those pages on screen.
                            if (throwable instanceof NoSuchElementException) {
                                getView().showLoadingWorkLogListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    getView().showEmptyWorkLogListUi();
                                }
                            } else {
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // If the authority handler takes this status, it owns the
                                    // response and the loading flags are not reset here.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }
                                    int code = requestStatus.getStateCode();
                                    requestStatus.getStateMsg();
                                    // code 2003 is handled like the end of the list
                                    if (code == 2003) {
                                        getView().showLoadingWorkLogListUi(false, false, true);
                                        if (cache.isEmpty()) {
                                            getView().showEmptyWorkLogListUi();
                                        }
                                    } else {
                                        // Like the common-error branch, this path resets the
                                        // loading flags.
                                        getView().showLoadingWorkLogListUi(false, false, false);
                                        getView().showFailWorkLogListUi();
                                        // A code of 500, for example, shows the toast "System
                                        // Error (500)".
                                        showInfo("System Error (" + code + ")");
                                    }

                                } else {
                                    // Errors without a request status clear the loading flags,
                                    // show the failed state and a generic toast, and print the
                                    // stack trace.
                                    getView().showLoadingWorkLogListUi(false, false, false);
                                    getView().showFailWorkLogListUi();
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first. Then any running page request is cancelled, so its callbacks
        // no longer reach the view.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<WorkLogBean> getWorkLogBeanList() {

        // The cache sits on the static data model, so it outlives this presenter. reLoadFirstPage
        // and clearCache empty it.
        return WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache().getPageBuzObjList();
    }


    public WorkLogBean getWorkLogBean8Position(int position) {

        return WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache().getPageBuzObj8Position(position);
    }


    /**
     * The cache may return null for a position. That case is ignored, so the view gets no
     * selection action.
     */
    public void selectWorkLog(int position) {
        WorkLogBean workLogBean = getWorkLogBean8Position(position);
        if (workLogBean == null) return;
        getView().showSelectedWorkLogUiAction(workLogBean);
    }


    public int getWorkLogBeanListSize() {

        return WorkLogDataManager.sWorkLogDataModel.getWorkLogMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache but neither cancels a running request nor redraws the view.
     * reLoadFirstPage does both.
     */
    public void clearCache() {
        WorkLogDataManager.sWorkLogDataModel.destroyBuzObjMultiCache();
    }

}
