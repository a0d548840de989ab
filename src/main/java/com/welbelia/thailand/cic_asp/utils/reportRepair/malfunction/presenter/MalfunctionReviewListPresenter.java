/*
 * Loads the whole review list in one request and keeps it in mMalfunctionBeans, which the view
 * reads through the accessors. The entry points mirror the paged presenter: checkRefresh and
 * reLoadFirstPage start a load, and loadNextPage asks the shared sMalfunctionDataModel page cache
 * whether to go on. That shared cache also decides the fresh-load flag and the empty-list UI,
 * while the rows shown come from this presenter's own list. One Subscription is allowed at a time,
 * and it is cancelled on reload and on detach.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataModel;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionReviewListPresenter extends BasePresenter<MalfunctionMultiListView> {

    /**
     * While this request is active, checkRefresh and getMalfunctionList8Page return without
     * starting another.
     */
    private Subscription mSubscription;

    /**
     * Starts empty and is replaced by each successful response, so the accessors work before the
     * first load.
     */
    private List<MalfunctionBean> mMalfunctionBeans = new ArrayList<>();

    /**
     * Reloads only when no request is running and the shared model's cache is empty.
     */
    public void checkRefresh() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache userMultiPageDataCache = MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionMultiPageCache();
        if (userMultiPageDataCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Cancels the running request first so the guard in getMalfunctionList8Page lets the new load
     * through. It then resets the shared cache and shows the list UI.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        MalfunctionDataManager.sMalfunctionDataModel.destroyBuzObjMultiCache();
        getView().showMalfunctionListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getMalfunctionList8Page(1);
    }

    /**
     * Defers to the shared cache: nothing happens when the cache reports the end, and otherwise
     * its next page number is passed on.
     */
    public void loadNextPage() {

        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache userListDataCache = MalfunctionDataManager.sMalfunctionDataModel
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


        // Without a logged-in user, the view's no-user action runs and no request is made.
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }


        boolean isFreshData = MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionMultiPageCache()
                .isEmpty();

        getView().showLoadingMalfunctionListUi(isFreshData, true, false);

        // The argument carries only the user, with no role or status filter.
        MalfunctionServerInterface.GetScoreClassDetailArg arg = new MalfunctionServerInterface.GetScoreClassDetailArg(user);
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.getScoreClassObservable(arg).Observable().subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> userBeanList) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // the whole list arrives in one response and is kept here
                        mMalfunctionBeans = userBeanList;

                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // Branches run in the same order as in the paged presenter: common
                        // exceptions, NoSuchElementException, error codes, then any other failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }

                        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache userActiveMultiCache = MalfunctionDataManager.sMalfunctionDataModel
                                .getMalfunctionMultiPageCache();

                        // A NoSuchElementException, like state code 2003 below, ends loading with
                        // the third flag true. The empty UI appears only when the shared cache is
                        // empty.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingMalfunctionListUi(false, false, true);
                            if (userActiveMultiCache.isEmpty()) {
                                getView().showEmptyMalfunctionListUi();
                            }
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view helper takes authority errors and returns true when it has
                            // handled them.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            if (stateCode == 2003) {
                                getView().showLoadingMalfunctionListUi(false, false, true);

                                if (userActiveMultiCache.isEmpty()) {
                                    getView().showEmptyMalfunctionListUi();
                                }
                                return;
                            }

                            getView().showFailMalfunctionListUi();
                            // Other codes show a message with the code, e.g. "System Error (500)",
                            // along with the failure UI.
                            showInfo("System Error (" + stateCode + ")");
                            return;

                        }

                        getView().showFailMalfunctionListUi();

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


    //----------------------------------view ui and data access operation-----------------------------------//

    public List<MalfunctionBean> getMalfunctionBeanList() {
        // A null list from the response is answered with a new empty list, so callers of this
        // method always get a list.
        return mMalfunctionBeans==null?new ArrayList<MalfunctionBean>():mMalfunctionBeans;
    }

    public MalfunctionBean getMalfunctionBean8Position(int position) {
        // Reads the held list directly, so positions refer to the latest successful response.
        return mMalfunctionBeans.get(position);

    }

    public void selectMalfunction(int position) {

        MalfunctionBean userBean = getMalfunctionBean8Position(position);
        if (userBean == null) {
            return;
        }

        getView().showSelectedMalfunctionUiAction(userBean);
    }

    /**
     * Gives the size of the list held here, which matches getMalfunctionBeanList while the field
     * is not null.
     */
    public int getMalfunctionBeanListSize() {
        return mMalfunctionBeans.size();
    }

    //清空数据model的缓存
    public void clearCache() {
        // Resets the shared model cache that checkRefresh and loadNextPage consult. The rows in
        // mMalfunctionBeans stay until the next successful load.
        MalfunctionDataManager.sMalfunctionDataModel.destroyBuzObjMultiCache();

    }


}
