/*
 * Drives a paged malfunction list for one repair-request state. checkRefresh or reLoadFirstPage
 * starts page 1, loadNextPage takes the next page number from the model's page cache, and
 * getMalfunctionList8Page sends the request and maps each outcome to a view state. The rows live
 * in the model that MalfunctionDataManager returns for the state bean, so the view reads them back
 * through the accessor methods rather than from the callback. One Subscription field allows one
 * request at a time, and it is cancelled on reload and on detach.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataModel;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {

    /**
     * Holds the request in flight. While it is not unsubscribed, checkRefresh and
     * getMalfunctionList8Page do nothing, so only one page load runs at once.
     */
    private Subscription mSubscription;


    /**
     * The state bean selects the data model and, on the non-owner side, also supplies the status
     * filter for the request.
     */
    private RepairReqStateBean mRepairReqStateBean;
    private String mRoleId;

    public MalfunctionMultiListPresenter(RepairReqStateBean repairReqStateBean, String roleId) {
        mRepairReqStateBean = repairReqStateBean;
        this.mRoleId = roleId;
    }

    /**
     * Loads page 1 only when no request is running and the model's cache is empty, so returning to
     * a screen with cached rows keeps them.
     */
    public void checkRefresh() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache userMultiPageDataCache = getMalfunctionDataModel().getMalfunctionMultiPageCache();
        if (userMultiPageDataCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * The running request is cancelled before the cache is reset. Otherwise the in-flight guard in
     * getMalfunctionList8Page would reject the new page-1 load.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getMalfunctionDataModel().destroyBuzObjMultiCache();
        getView().showMalfunctionListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getMalfunctionList8Page(1);
    }

    /**
     * Returns at once when the cache reports the end. Otherwise the page number comes from the
     * cache, not from a counter kept here. A call made while a page is still loading is dropped by
     * the guard in getMalfunctionList8Page.
     */
    public void loadNextPage() {

        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache userListDataCache = getMalfunctionDataModel()
                .getMalfunctionMultiPageCache();
        if (userListDataCache.isReachEnd()) {
            return;
        }

        //正常最大页数未超出，则继续拉取下一页
        getMalfunctionList8Page(userListDataCache.getNextPagination());

    }

    public void getMalfunctionList8Page(int page) {


        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }


        // If the view has no logged-in user, the view's no-user action runs and no request is
        // sent.
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        MalfunctionServerInterface.GetMalfunctionMultiListArg arg = new MalfunctionServerInterface.GetMalfunctionMultiListArg(user);

        // Only the non-owner side narrows the request by staff role and by the state bean's status
        // id. The owner side sends the user alone.
        if (!ReportRepairModule.getInstance().isOwnerSide()) {
            arg.setAppStaffRole(mRoleId);
            arg.setSearchStatus(mRepairReqStateBean.getRepairReqStateId());
        }


        // An empty cache means a first load, and the view receives this as the first loading flag:
        // true right after reLoadFirstPage, false for a later page.
        boolean isFreshData = getMalfunctionDataModel()
                .getMalfunctionMultiPageCache().isEmpty();

        getView().showLoadingMalfunctionListUi(isFreshData, true, false);

        mSubscription = getMalfunctionDataModel().getBuzObjMultiListObservable(page, arg)
                .Observable().subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> userBeanList) {

                        // The view may have been detached while the request ran, so each callback
                        // checks first. The received list is not read here; the view fetches rows
                        // through getMalfunctionBeanList and the position methods.
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // Error branches run in order: common exceptions, then
                        // NoSuchElementException, then server error codes, then anything else.
                        // Only the no-data paths pass true as the third loading flag.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }

                        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache userActiveMultiCache = getMalfunctionDataModel()
                                .getMalfunctionMultiPageCache();

                        // This ends loading without an error. The empty-list UI shows only when
                        // nothing is cached, so a later page that yields no data keeps the rows
                        // already shown.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingMalfunctionListUi(false, false, true);

                            if (userActiveMultiCache.isEmpty()) {
                                getView().showEmptyMalfunctionListUi();
                            }
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // State code 2003 takes the same path as NoSuchElementException. Any
                            // other code is shown as a message with that code, e.g. "System Error
                            // (500)".
                            if (stateCode == 2003) {
                                getView().showLoadingMalfunctionListUi(false, false, true);

                                if (userActiveMultiCache.isEmpty()) {
                                    getView().showEmptyMalfunctionListUi();
                                }
                                return;

                            }

                            getView().showLoadingMalfunctionListUi(false, false, false);
                            showInfo("System Error (" + stateCode + ")");
                            getView().showFailMalfunctionListUi();

                            return;

                        }

                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showFailMalfunctionListUi();

                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * The model is looked up from MalfunctionDataManager with the state bean on every call instead
     * of being held in a field.
     */
    private MalfunctionDataModel getMalfunctionDataModel() {

        return MalfunctionDataManager.getMalfunctionDataModel(mRepairReqStateBean);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    //----------------------------------view ui and data access operation-----------------------------------//

    public List<MalfunctionBean> getMalfunctionBeanList() {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObjList();
    }

    /**
     * Positions index the same cached list that getMalfunctionBeanList and
     * getMalfunctionBeanListCount read.
     */
    public MalfunctionBean getMalfunctionBean8Position(int position) {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObj8Position(position);

    }

    public void selectMalfunction(int position) {

        MalfunctionBean userBean = getMalfunctionBean8Position(position);
        if (userBean == null) {
            return;
        }

        getView().showSelectedMalfunctionUiAction(userBean);
    }

    public int getMalfunctionBeanListCount() {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObjListSize();
    }

    //清空数据model的缓存
    public void clearCache() {
        getMalfunctionDataModel().destroyBuzObjMultiCache();

    }


}
