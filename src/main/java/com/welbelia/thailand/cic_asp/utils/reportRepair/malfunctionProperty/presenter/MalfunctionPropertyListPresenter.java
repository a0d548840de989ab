/*
 * Loads the list of properties through the malfunction-property data model and drives the view
 * through its loading, shown, empty and failed states. It also tracks which property is selected
 * and which of that property's floors is selected. Both selections are list indexes, and selecting
 * a property always resets the floor index to 0. Selecting by bean finds the index by matching
 * PropertySource or FloorManagementId. All lookups return null for an index that does not fit the
 * current list, so the view is only told about valid selections. The pending request's
 * subscription is cancelled when the view detaches.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.MalfunctionPropertyDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.MalfunctionPropertyServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionFloorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.view.inter.MalfunctionPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionPropertyListPresenter extends BasePresenter<MalfunctionPropertyListView> {

    public static final String PropertyBean = "PropertyBean";
    /**
     * Neither index is range-checked when set. For example, a floor index of 5 on a property with
     * 2 floors is kept, but lookups then yield null.
     */
    private int mSelectMalfunctionPropertyPosition,
            mSelectMalfunctionFloorPosition;

    /**
     * 实现用户界面需要的列表数据的获取
     */
    private MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg lGetBuzObjListArg = new MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg();
    /**
     * Stays null until the first successful load, which is what tells the first load apart from a
     * refresh.
     */
    List<MalfunctionPropertyBean> mMalfunctionPropertyBeanList;
    private Subscription mSubscription;


    /**
     * The shared request argument is updated in place with the current user and AreaType, so
     * getArg afterwards reflects this latest call.
     */
    public void updateMalfunctionPropertyList(int AreaType) {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown only before any list exists, so a refresh keeps the current
        // list on screen.
        if (mMalfunctionPropertyBeanList == null) {
            getView().showLoadingMalfunctionPropertyListUi();
        }

        UserInterface lUser;
        try {
            // Without a logged-in user, no request is made and the view is told the user does not
            // exist.
            lUser = getView().getUser_2();
        } catch (UserNotLoginException lE) {
            getView().showUserNoExistUiAction();
            return;
        }

        lGetBuzObjListArg.setUser(lUser);
        lGetBuzObjListArg.setAreaType(AreaType);

        mSubscription = MalfunctionPropertyDataManager.sMalfunctionPropertyDataModel
                .getBuzObjListObservable(lGetBuzObjListArg)
                .Observable()
                .subscribe(new Action1<List<MalfunctionPropertyBean>>() {
                               @Override
                               public void call(List<MalfunctionPropertyBean> pMalfunctionPropertyBeanList) {
                                   // The result can arrive after the view has detached, so it is
                                   // dropped in that case.
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // The list is replaced wholesale, while the selected indexes
                                   // are kept and now point into the new list.
                                   mMalfunctionPropertyBeanList = pMalfunctionPropertyBeanList;

                                   getView().showMalfunctionPropertyListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable pThrowable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // If the shared utility recognises the error, the failed state is
                                // still shown here before returning.
                                if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
                                    getView().showFailMalfunctionPropertyListUi();
                                    return;
                                }

                                // An empty result is reported as NoSuchElementException and shown
                                // as an empty list, not as an error.
                                if (pThrowable instanceof NoSuchElementException) {
                                    getView().showEmptyMalfunctionPropertyListUi();
                                    return;
                                }

                                if (pThrowable instanceof ErrorCodeException) {
                                    RequestStatus lRequestStatus = ((ErrorCodeException) pThrowable).getRequestStatus();
                                    // 先按照通用视图规则进行处理
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), lRequestStatus)) {
                                        return;
                                    }

                                    int lStateCode = lRequestStatus.getStateCode();
                                    String lStateMsg = lRequestStatus.getStateMsg();

                                    // 没有数据直接视图上显示空白界面即可，无需错误提示
                                    if (lStateCode == 2003) {
                                        getView().showEmptyMalfunctionPropertyListUi();
                                        return;
                                    }

                                    // Any other state code is shown with the code appended, for
                                    // example 500 gives "System Error (500)".
                                    getView().showFailMalfunctionPropertyListUi();
                                    showInfo("System Error" + " (" + lStateCode + ")");

                                    return;
                                }

                                // Any other exception type gets a generic failure message.
                                getView().showFailMalfunctionPropertyListUi();
                                showInfo(R.string.util_toast_failed_get_data);

                                pThrowable.printStackTrace();
                            }
                        });
    }

    public void getSearchPropertyList() {

        updateMalfunctionPropertyList(1);

    }

    /*
    获取map的param
     */
    public MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg getArg() {
        // Returns the same mutable instance used for requests, not a copy.
        return lGetBuzObjListArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after the parent detach stops a pending request from calling back into the
        // presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Finds the index whose PropertySource equals the given bean's. For example, sources [A, B, C]
     * with B selects index 1. If nothing matches, the previous index is kept. The given bean's
     * PropertySource must not be null.
     */
    public void setSelectMalfunctionProperty(MalfunctionPropertyBean pBean) {

        if (pBean == null) {
            return;
        }

        if (mMalfunctionPropertyBeanList != null) {
            for (int i = 0; i < mMalfunctionPropertyBeanList.size(); i++) {
                MalfunctionPropertyBean lBean = mMalfunctionPropertyBeanList.get(i);

                if (pBean.getPropertySource().equals(lBean.getPropertySource())) {
                    mSelectMalfunctionPropertyPosition = i;

                    break;
                }

            }
        }

        // Runs even without a match, so the floor index is reset and the retained property is
        // shown again.
        showSelectedMalfunctionProperty();
    }

    public List<MalfunctionPropertyBean> getMalfunctionPropertyBeanList() {
        return mMalfunctionPropertyBeanList;
    }

    public MalfunctionPropertyBean getMalfunctionPropertyBean8Position(int pPosition) {
        MalfunctionPropertyBean lBean = null;

        // Any failure, such as a null list or an index outside 0..size-1, is swallowed and yields
        // null.
        try {
            lBean = mMalfunctionPropertyBeanList.get(pPosition);
        } catch (Exception e) {
        }

        return lBean;
    }

    /**
     * The index is stored unchecked; an invalid one shows nothing but still resets the floor
     * index.
     */
    public void selectMalfunctionProperty(int pPosition) {
        mSelectMalfunctionPropertyPosition = pPosition;

        showSelectedMalfunctionProperty();
    }

    private void showSelectedMalfunctionProperty() {
        MalfunctionPropertyBean lBean = getSelectedMalfunctionPropertyBean();

        // 重置阶层选定
        mSelectMalfunctionFloorPosition = 0;

        // Null means the index does not fit the current list, so the view is left unchanged.
        if (lBean == null) {
            return;
        }

        getView().showSelectedMalfunctionPropertyUiAction(lBean);
    }

    public MalfunctionPropertyBean getSelectedMalfunctionPropertyBean() {
        return getMalfunctionPropertyBean8Position(mSelectMalfunctionPropertyPosition);
    }

    public int getSelectMalfunctionPropertyPosition() {
        return mSelectMalfunctionPropertyPosition;
    }

    public void setSelectMalfunctionFloor(MalfunctionFloorBean pBean) {
        if (pBean == null) {
            return;
        }

        // getSelectedMalfunctionPropertyBean returns null when nothing is selected, and there are
        // then no floors to match.
        MalfunctionPropertyBean lPropertyBean = getSelectedMalfunctionPropertyBean();
        if (lPropertyBean == null) {
            return;
        }
        // Floors are matched by FloorManagementId, and the given bean's id must not be null. If
        // the list is null or nothing matches, the previous floor index is kept.
        ArrayList<MalfunctionFloorBean> lFloorList = lPropertyBean.getFloorManagementEntity();
        if (lFloorList != null) {
            for (int i = 0; i < lFloorList.size(); i++) {
                MalfunctionFloorBean lBean = lFloorList.get(i);

                if (pBean.getFloorManagementId().equals(lBean.getFloorManagementId())) {
                    mSelectMalfunctionFloorPosition = i;

                    break;
                }

            }
        }

        // Runs even without a match, so the view is shown the floor at the retained index.
        showSelectedMalfunctionFloor();
    }

    public void selectMalfunctionFloor(int pPosition) {
        mSelectMalfunctionFloorPosition = pPosition;

        showSelectedMalfunctionFloor();
    }

    private void showSelectedMalfunctionFloor() {
        MalfunctionFloorBean lBean = getSelectedMalfunctionFloorBean();

        // Null covers a missing property, a null floor list or an out-of-range floor index.
        if (lBean == null) {
            return;
        }

        getView().showSelectedMalfunctionFloorUiAction(lBean);
    }

    public MalfunctionFloorBean getSelectedMalfunctionFloorBean() {
        // Combines the current property index and floor index, so both must fit their lists for a
        // non-null result.
        return getMalfunctionFloorBean8Position(mSelectMalfunctionPropertyPosition, mSelectMalfunctionFloorPosition);
    }

    public MalfunctionFloorBean getMalfunctionFloorBean8Position(int pPropertyPosition, int pFloorPosition) {
        MalfunctionFloorBean lBean = null;

        // Any null link or bad index in this chain ends up as null. For example, floor index 2 on
        // a property with 2 floors yields null.
        try {
            lBean = mMalfunctionPropertyBeanList
                    .get(pPropertyPosition)
                    .getFloorManagementEntity()
                    .get(pFloorPosition);
        } catch (Exception e) {
        }

        return lBean;
    }

    public int getSelectMalfunctionFloorPosition() {
        return mSelectMalfunctionFloorPosition;
    }

}
