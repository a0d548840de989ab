/*
 * Loads the home building-information list for one building and moves the view through loading,
 * success, empty and fail states. getBiHomeList builds a request from the building id and the
 * current language, subscribes to the shared data model's home-list observable, and keeps the last
 * list in a field. That field also decides whether a server error replaces content already on
 * screen with the fail state.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiServerInterface;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiHomeListView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BiHomeListPresenter extends BasePresenter<BiHomeListView> {

    private Subscription mSubscription;
    /**
     * 新的数据集
     */
    private ArrayList<BiHomeListBean> mBiHomeListBeen;

    /**
     * Does nothing when no view is attached; both callbacks re-check attachment since the view can
     * detach before the request completes.
     */
    public void getBiHomeList(long buildingId) {

        if (!isViewAttached()) return;

        final int languageType = AppConfiguration.getInstance()
                .getLanguageType();

        BiServerInterface.GetBuildingInformationArg arg = new BiServerInterface.GetBuildingInformationArg(2, languageType, buildingId);

        // Only a first load shows the loading state; refreshes keep the earlier list visible.
        if (mBiHomeListBeen == null) {
            //显示加载中状态
            getView().showLoadingHomeListUi();
        }
        BiDataManager.sBiDataModel.getHomeListObservable(arg)
                .subscribe(new Action1<ArrayList<BiHomeListBean>>() {
                    @Override
                    public void call(ArrayList<BiHomeListBean> biHomeListBeen) {
                        if (!isViewAttached()) return;

                        // The stored list, empty or not, counts as an earlier result for both the
                        // loading check and the server-error path.
                        mBiHomeListBeen = biHomeListBeen;
                        if (mBiHomeListBeen.size() > 0) {
                            getView().showHomeListSucc(biHomeListBeen);
                        } else {
                            getView().showHomeListEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // If the shared helper handles the throwable, the fail state is still
                        // shown and no later branch runs.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showHomeListFail();
                            return;
                        }
                        // A NoSuchElementException counts as no data, giving the empty state with
                        // no toast.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showHomeListEmpty();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus
                                    = ((ErrorCodeException) throwable).getRequestStatus();

                            // The view must also implement UserBadAuthorityView or the cast throws
                            // ClassCastException; a status the helper handles ends the callback
                            // with the list state unchanged.
                            boolean dealCommon = CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                            requestStatus);
                            if (dealCommon) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // State code 2003 maps to the empty state, with no toast.
                                case 2003:
                                    getView().showHomeListEmpty();
                                    break;
                                default:
                                    // Unlisted codes show a toast with the code, for example
                                    // "System Error (500)", and the list goes to the fail state
                                    // only when no earlier result is held.
                                    showInfo("System Error (" + stateCode+")");
                                    if (mBiHomeListBeen == null) {
                                        getView().showHomeListFail();
                                    }
                            }
                        } else {
                            // Errors that carry no server status always switch to the fail state,
                            // even when a list is already held, after a generic toast and a
                            // printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showHomeListFail();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach; the null and isUnsubscribed checks make it a no-op when
        // nothing is active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
