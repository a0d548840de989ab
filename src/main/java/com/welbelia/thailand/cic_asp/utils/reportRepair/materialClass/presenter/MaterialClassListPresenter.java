/*
 * Fetches the material class list for the logged-in user from the shared data model and moves the
 * attached view through loading, loaded, empty and failed states. The loaded list and the selected
 * index live here, and a selection can be made by position or by matching id. Both result
 * callbacks recheck that the view is still attached, since they run after the request completes,
 * and detachView cancels a request still in flight.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MaterialClassListPresenter extends BasePresenter<MaterialClassListView> {

    private int mSelectMaterialClassPosition;
    private Subscription mSubscription;
    private int mSelectMalfunctionClassPosition;

    public void updateMaterialClassList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state appears only before the first successful load; later refreshes keep
        // the current list on screen.
        if (mMaterialClassBeanList == null) {
            getView().showLoadingMaterialClassListUi();
        }

        UserInterface user;
        // Without a logged-in user no request is sent, and the view is told instead.
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        MaterialClassServerInterface.GetMaterialClassListArg getMaterialClassListArg = new MaterialClassServerInterface.GetMaterialClassListArg(user);
        mSubscription = MaterialClassDataManager.sMaterialClassDataModel.getBuzObjListObservable(getMaterialClassListArg).Observable()
                .subscribe(new Action1<List<MaterialClassBean>>() {
                    @Override
                    public void call(List<MaterialClassBean> materialClassBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mMaterialClassBeanList = materialClassBeanList;
                        getView().showMaterialClassListUi();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Shared handling gets the first look; when it returns true, only the
                        // failed state is shown and nothing below runs.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMaterialClassListUi();
                            return;
                        }

                        // An exhausted source means no rows, so this maps to the empty state
                        // rather than to failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMaterialClassListUi();
                            return;
                        }

                        // Shown before the error-code checks, so a 2003 response reaches the view
                        // as failed and then empty.
                        getView().showFailMaterialClassListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority problems go to the shared utility; when it returns true,
                            // handling ends here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            switch (errorCode) {
                                // 2003: no data
                                case 2003:
                                    getView().showEmptyMaterialClassListUi();
                                    break;
                                default:
                                    // Any other code is reported with its number, for example 500
                                    // gives System Error (500).
                                    showInfo("System Error (" + errorCode + ")");
                                    break;
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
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

    /**
     * Null until the first successful load, then replaced whole by each later result.
     */
    List<MaterialClassBean> mMaterialClassBeanList;

    public List<MaterialClassBean> getMaterialClassBeanList() {
        return mMaterialClassBeanList;
    }

    /**
     * Any exception yields null, such as a null list or position 5 on a three-item list.
     */
    public MaterialClassBean getMaterialClassBean8Position(int position) {
        try {
            return mMaterialClassBeanList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The position is stored even when it matches no item; the view hears of it only when it
     * resolves to a bean.
     */
    public void selectMaterialClass(int position) {
        mSelectMaterialClassPosition = position;

        MaterialClassBean selectedMaterialClass = getSelectedMaterialClassBean();
        if (selectedMaterialClass == null) {
            return;
        }

        getView().showSelectedMaterialClassUiAction(mSelectMaterialClassPosition, selectedMaterialClass);
    }

    /**
     * Needs a loaded list; before the first successful load the list is null and this throws
     * NullPointerException.
     */
    public int getMaterialClassListSize() {
        return mMaterialClassBeanList.size();
    }

    /**
     * The stored index starts at 0, so before any selection this gives the first item once a list
     * is loaded.
     */
    public MaterialClassBean getSelectedMaterialClassBean() {
        return getMaterialClassBean8Position(mSelectMaterialClassPosition);
    }

    public void setSelectedMaterialClass(MaterialClassBean selection) {
        if (selection == null) {
            return;
        }
        if (mMaterialClassBeanList != null) {
            for (int i = 0; i < mMaterialClassBeanList.size(); i++) {
                MaterialClassBean materialClass = mMaterialClassBeanList.get(i);
                // Matching by id rather than identity lets a bean from elsewhere, such as the
                // shared id-1 constant, select the loaded entry with that id; the first match wins
                // and nothing happens when none matches.
                if (selection.getMaterialClassId() == materialClass.getMaterialClassId()) {
                    selectMaterialClass(i);
                    break;
                }
            }
        }
    }
}
