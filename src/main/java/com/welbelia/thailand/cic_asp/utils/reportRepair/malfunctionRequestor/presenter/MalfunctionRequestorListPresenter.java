/*
 * Loads the requestor list for the attached view and tracks which entry is selected. An update
 * fills one reused argument object with the logged-in user and a property source, then subscribes
 * to the data model's list observable. On success it stores the list and shows it; on failure it
 * maps the error to the fail, empty or authority UI. Selection stores an index into the stored
 * list and pushes the matching bean to the view, and detachView cancels the pending request.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.view.inter.MalfunctionRequestorListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 客户列表Presenter
 */
public class MalfunctionRequestorListPresenter extends BasePresenter<MalfunctionRequestorListView> {

    /**
     * Reused across calls: each update overwrites its user and property source, and getArg hands
     * out this same instance.
     */
    private MalfunctionRequestorServerInterface.GetMalfunctionRequestorListArg lGetBuzObjListArg = new MalfunctionRequestorServerInterface.GetMalfunctionRequestorListArg();

    /**
     * Kept so detachView can cancel the in-flight request.
     */
    private Subscription mSubscription;

    /**
     * Null until the first successful load; the loading UI is shown only while it is null.
     */
    List<MalfunctionRequestorBean> mMalfunctionRequestorBeanList;

    /**
     * Defaults to 0, so before any selection the first entry counts as selected.
     */
    private int mSelectMalfunctionRequestorPosition;

    public void updateMalfunctionRequestorList(String PropertySource) {
        if (!isViewAttached()) return;

        // Only the first load shows the loading state; later refreshes leave the current list on
        // screen until the result arrives.
        if (mMalfunctionRequestorBeanList == null) {
            getView().showLoadingMalfunctionRequestorListUi();
        }

        UserInterface lUserInterfaceTmp = null;
        try {
            lUserInterfaceTmp = getView().getUser_2();
        } catch (UserNotLoginException pE) {
            // Without a user the request is not made at all.
            getView().showUserNoExistUiAction();
            return;
        }
        lGetBuzObjListArg.setUser(lUserInterfaceTmp);
        lGetBuzObjListArg.setPropertySource(PropertySource);

        mSubscription = MalfunctionRequestorDataManager.sMalfunctionRequestorDataModel.getBuzObjListObservable(lGetBuzObjListArg)
                .Observable()
                .subscribe(new Action1<List<MalfunctionRequestorBean>>() {
                    @Override
                    public void call(List<MalfunctionRequestorBean> pMalfunctionRequestorBeen) {
                        // The view may have detached while the request was running.
                        if (!isViewAttached()) return;

                        // The new list replaces the old one but the selected index is kept, so it
                        // may now point at another entry.
                        mMalfunctionRequestorBeanList = pMalfunctionRequestorBeen;
                        getView().showMalfunctionRequestorListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if (!isViewAttached()) return;

                        // dealCommonException returns true when it has already handled the error,
                        // so only the fail state is left to show.
                        if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
                            getView().showFailMalfunctionRequestorListUi();
                            return;
                        }
                        // Treated as an empty result rather than a failure.
                        if(pThrowable instanceof NoSuchElementException){
                            getView().showEmptyMalfunctionRequestorListUi();
                            return;
                        }
                        if(pThrowable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) pThrowable).getRequestStatus();
                            // Authority errors go to the view first; when that handler takes the
                            // status nothing else is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)MalfunctionRequestorListPresenter.this.getView(), requestStatus)) {
                                return;
                            }

                            final int lStateCode = requestStatus.getStateCode();
                            final String lStateMsg = requestStatus.getStateMsg();
                            switch (lStateCode){
                                // State code 2003 shows an empty list; any other code shows the
                                // fail state and a toast such as "System Error (500)" for code
                                // 500.
                                case 2003:
                                    getView().showEmptyMalfunctionRequestorListUi();
                                    break;
                                default:
                                    getView().showFailMalfunctionRequestorListUi();
                                    showInfo("System Error (" + lStateCode + ")");
                                    break;
                            }
                            return;
                        }
                        // Any other throwable gets the fail state, a generic toast and a printed
                        // stack trace.
                        getView().showFailMalfunctionRequestorListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        pThrowable.printStackTrace();

                    }
                });

    }

    public MalfunctionRequestorServerInterface.GetMalfunctionRequestorListArg getArg(){
        return lGetBuzObjListArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the pending list callbacks once the view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setSelectMalfunctionRequestor(MalfunctionRequestorBean pMalfunctionRequestorBean) {
        if (pMalfunctionRequestorBean == null) return;

        if (mMalfunctionRequestorBeanList != null) {
            for (int i = 0; i < mMalfunctionRequestorBeanList.size(); i = i + 1) {
                final MalfunctionRequestorBean lMalfunctionRequestorBean = mMalfunctionRequestorBeanList.get(i);
                // Matching is by customer id: for ids [A, B, C] a bean with id B sets the position
                // to 1, while no match leaves the position unchanged but still re-shows the
                // current selection.
                if (pMalfunctionRequestorBean.getCustomerId().equals(lMalfunctionRequestorBean.getCustomerId())) {
                    mSelectMalfunctionRequestorPosition = i;
                    break;
                }
            }
        }

        showSelectedMalfunctionRequestor();
    }

    public List<MalfunctionRequestorBean> getMalfunctionRequestorBeanList() {
        return mMalfunctionRequestorBeanList;
    }

    public MalfunctionRequestorBean getMalfunctionRequestorBean8Position(int pPosition) {

        MalfunctionRequestorBean rMalfunctionRequestorBean = null;

        try {
            // Any failure, whether a null list or an out-of-range index, yields null; with three
            // entries, position 5 returns null.
            rMalfunctionRequestorBean = mMalfunctionRequestorBeanList.get(pPosition);
        } catch (Exception e1) {
        }

        return rMalfunctionRequestorBean;
    }

    public void selectMalfunctionRequestor(int pSelectMalfunctionRequestor) {
        // No bounds check here; an out-of-range index just makes the selection show nothing.
        mSelectMalfunctionRequestorPosition = pSelectMalfunctionRequestor;

        showSelectedMalfunctionRequestor();
    }

    private void showSelectedMalfunctionRequestor() {
        final MalfunctionRequestorBean lMalfunctionRequestorBean = getSelectedMalfunctionRequestorBean();
        // Nothing is sent to the view when the stored index has no entry.
        if (lMalfunctionRequestorBean == null) return;

        getView().showSelectedMalfunctionRequestorUiAction(lMalfunctionRequestorBean);
    }

    public MalfunctionRequestorBean getSelectedMalfunctionRequestorBean() {
        return getMalfunctionRequestorBean8Position(mSelectMalfunctionRequestorPosition);
    }

    public int getSelectMalfunctionRequestorPosition() {
        return mSelectMalfunctionRequestorPosition;
    }

    ///////////////////////传递引用参数的key//////////////////////////
    public static final String MalfunctionRequestorBean = "MalfunctionRequestorBean";

}
