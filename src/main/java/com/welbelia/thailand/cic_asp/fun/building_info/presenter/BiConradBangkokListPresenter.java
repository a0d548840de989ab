/*
 * Loads a building-information list for one building and moves the view through loading, success,
 * empty and fail states. getBiConradBangkokList builds a request from the building id and the
 * current language, subscribes to the shared data model's observable, and keeps both the
 * subscription and the last list in fields. detachView cancels that subscription.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiServerInterface;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiConradBangkokListView;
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

public class BiConradBangkokListPresenter extends BasePresenter<BiConradBangkokListView> {

    /**
     * Overwritten by each request, so only the newest one is cancelled on detach.
     */
    private Subscription mSubscription;
    /**
     * 新的数据集
     */
    private ArrayList<BiHomeListBean> mBiHomeListBeen;

    /**
     * Returns without a request when no view is attached; both callbacks re-check attachment
     * because the view may detach while the request is in flight.
     */
    public void getBiConradBangkokList(long buildingId) {

        if (!isViewAttached()) return;

        final int languageType = AppConfiguration.getInstance()
                .getLanguageType();

        BiServerInterface.GetBuildingInformationArg arg = new BiServerInterface.GetBuildingInformationArg(2, languageType, buildingId);

        // Loading is shown only before the first result arrives; later refreshes keep the existing
        // content on screen until a callback replaces it.
        if (mBiHomeListBeen == null) {
            //显示加载中状态
            getView().showLoadingConradBangkokListUi();
        }
        mSubscription = BiDataManager.sBiDataModel.getConradBangkokListObservable(arg)
                .subscribe(new Action1<ArrayList<BiHomeListBean>>() {
                    @Override
                    public void call(ArrayList<BiHomeListBean> biHomeListBeen) {
                        if (!isViewAttached()) return;

                        // Even an empty list is stored, so later calls skip the loading state.
                        mBiHomeListBeen = biHomeListBeen;

                        if (mBiHomeListBeen.size() > 0) {
                            getView().showConradBangkokListSucc(biHomeListBeen);
                        } else {
                            getView().showConradBangkokListEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // When the shared helper handles the throwable, the fail state is still
                        // shown and no later branch runs.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showConradBangkokListFail();
                            return;
                        }
                        // A NoSuchElementException is read as no data, so the empty state is shown
                        // with no toast.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showConradBangkokListEmpty();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus
                                    = ((ErrorCodeException) throwable).getRequestStatus();

                            // The attached view must also implement UserBadAuthorityView or the
                            // cast throws ClassCastException; a status the helper handles ends the
                            // callback with the list state left as it was.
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
                                    getView().showConradBangkokListEmpty();
                                    break;
                                default:
                                    // Other server codes get a toast, and the list is switched
                                    // to the fail state.
                                    showInfo("System Error (" + stateCode+")");
                                    getView().showConradBangkokListFail();
                            }
                        } else {
                            // Errors that carry no server status get a generic toast, the fail
                            // state and a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showConradBangkokListFail();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The checks make this a no-op before any request or once the stream has ended; cancelling
        // stops callbacks from arriving after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
