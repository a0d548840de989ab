/*
 * Loads the detail of one malfunction sheet and drives its view through loading, shown, empty and
 * failed states. updateMalfunctionDetail first gets a user from the view's showUserLoginUiAction
 * observable, then switches to the data model's detail observable for that user and the sheet id,
 * with a load mode chosen by the refresh flag. A success is kept in mMalfunctionBean before the
 * view is told to show it. Errors are sorted into common, empty, bad-authority, server-code and
 * generic cases. An optional listener hears every result before the view-attached check, and
 * detachView cancels the request still held.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDetailsStatePresenter extends BasePresenter<MalfunctionDetailView> {
    /**
     * Sheet id fixed by the constructor and sent with every detail request.
     */
    private String mMalfunctionId;
    /**
     * Holds only the latest request; each update overwrites it, and detachView cancels whichever
     * one it holds then.
     */
    private Subscription mSubscription;
    /**
     * Optional; it is told of each success or failure even when the view has already detached.
     */
    private OnMalfunctionDetailListener mListener;

    /**
     * Last detail loaded successfully, null until then, and replaced only while a view is
     * attached; it is read through getMalfunctionBean.
     */
    MalfunctionBean mMalfunctionBean;

    public MalfunctionDetailsStatePresenter(String sheetId) {
        mMalfunctionId = sheetId;
    }

    /**
     * Plain reload without forcing, which takes load mode 4.
     */
    public void updateRepairDetail() {
        updateMalfunctionDetail(false);
    }

    public void updateMalfunctionDetail(boolean isForceReFresh) {
        // The user observable comes from the view, so nothing can start without one.
        if(!isViewAttached()) {
            return;
        }
        getView().showLoadingMalfunctionDetailUi();

        // load mode of the detail observable: 1 for a forced refresh, 4 otherwise
        final int lMode;
        // For example, updateMalfunctionDetail(true) passes mode 1 and updateRepairDetail() passes
        // mode 4.
        if(isForceReFresh) {
            lMode = 1;
        } else {
            lMode = 4;
        }
        // The detail request is only built once the view emits a user, so a login prompt can sit
        // before the network call.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(UserInterface user) {
                        MalfunctionServerInterface.GetMalfunctionDetailArg lArg =
                                new MalfunctionServerInterface.GetMalfunctionDetailArg(user, mMalfunctionId);
                        return MalfunctionDataManager.sMalfunctionDataModel
                                .getBuzObjDetailObservable(lArg)
                                .setMode(lMode)
                                .Observable();
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean bean) {
                        // The listener goes before the attach check so a caller with no view still
                        // gets the result.
                        if(mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(bean);
                        }

                        if(!isViewAttached()) {
                            return;
                        }
                        mMalfunctionBean = bean;
                        getView().showMalfunctionDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(mListener != null) {
                            mListener.onGetMalfunctionDetailFail(e);
                        }
                        if(!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes the exception, the failed state is still
                        // shown but nothing further is reported.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }
                        // A NoSuchElementException counts as "no detail", so it gets the empty
                        // state rather than the failure state.
                        if(e instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                        } else {
                            getView().showFailMalfunctionDetailUi();
                            if(e instanceof ErrorCodeException) {
                                RequestStatus lRequestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // Bad-authority codes are handled by the view utility; only other
                                // server codes reach the toast below.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                        (UserBadAuthorityView) getView(), lRequestStatus)) {
                                    return;
                                }

                                String lServerErrorMsg = lRequestStatus.getStateMsg();
                                int lServerErrorCode = lRequestStatus.getStateCode();
                                // For example, state code 500 shows "System Error (500)".
                                showInfo("System Error (" + lServerErrorCode + ")");
                            } else {
                                // Any other exception gets the generic failed-to-get-data toast
                                // and a stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops later emissions, so neither the listener nor the view callbacks run
        // after detach.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    /**
     * Returns this so it can be chained after the constructor; set it before calling
     * updateMalfunctionDetail to receive that call's result.
     */
    public MalfunctionDetailsStatePresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callback pair for whoever needs the detail result outside the view.
     */
    public static interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean bean);
        void onGetMalfunctionDetailFail(Throwable e);
    }
}
