/*
 * Drives the smart pass screen: it loads the towers and floors the user may access, picks a floor
 * to show, fetches an access QR code for a tower and floor, and saves a default floor.
 * GetUserAddressForAccess stores the server reply in mBean and its tower list in list, and the
 * other floor methods read and change that same list, so they rely on that call having succeeded
 * first. The QR code request takes its user details from MMKV storage and remembers the code's
 * valid time in mTime. Each request keeps its own subscription, and detachView cancels all three.
 */
package com.welbelia.fun.ecard.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.model.bean.GetECardAWCBean;
import com.welbelia.fun.ecard.model.bean.GetUserAddressForAccessBean;
import com.welbelia.fun.ecard.model.bean.SetDefaultFloorBean;
import com.welbelia.fun.ecard.model.bean.SmartPassBean;
import com.welbelia.fun.ecard.view.inter.EcardSmartPassView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class EcardSmartPassPresenter extends BasePresenter<EcardSmartPassView> {

    private Subscription mSubscription;
    /**
     * Last reply from GetUserAddressForAccess; setIsDefaultFloor writes the changed list back into
     * it.
     */
    private GetUserAddressForAccessBean mBean;
    /**
     * Tower entries of mBean, each with its floors; the default-floor flags in it are changed in
     * place.
     */
    private List<GetUserAddressForAccessBean.DataBean> list;
    private Subscription mSubscriptionECardCode;
    /**
     * Seconds the last QR code stays valid, 60 until a code arrives; an error callback passes this
     * value back to the view.
     */
    private int mTime = 60;
    private Subscription mSubscriptionSetDefaultFloor;

    public void GetUserAddressForAccess() {
        if (!isViewAttached())
            return;
        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.GetUserAddressForAccessOrder()
                .subscribe(new Action1<GetUserAddressForAccessBean>() {

                    @Override
                    public void call(GetUserAddressForAccessBean bean) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before the floor search so getList, getFloorBena and
                        // setIsDefaultFloor can work on this reply later.
                        mBean = bean;
                        list = bean.getData();
                        // 找到默认的楼层,没有的话给第一层楼
                        if (list != null && list.size() > 0) {
                            boolean isGetDetaultData = false;
                            // Every floor of every tower is checked and there is no early exit, so
                            // the view receives selectionSuccess once for each floor flagged as
                            // default.
                            for (int i = 0; i < list.size(); i++) {

                                List<GetUserAddressForAccessBean.DataBean.FloorsBean> floors = list.get(i).getFloors();
                                for (int j = 0; j < floors.size(); j++) {
                                    if (floors.get(j).isIsDefaultFloor()) {
                                        isGetDetaultData = true;
                                        // Besides the names and codes, the bean carries the tower
                                        // index i and floor index j, which locate the entry in
                                        // list.
                                        SmartPassBean mSmartBean = new SmartPassBean(list.get(i).getTower(), list.get(i).getTowerCode(), floors.get(j).getFloor(), floors.get(j).getFloorCode(), i, j, floors.get(j).isIsDefaultFloor());
                                        getView().selectionSuccess(mSmartBean);
                                    }
                                }
                            }
                            if (!isGetDetaultData) {
                                // With no default anywhere the first floor of the first tower is
                                // chosen with indexes 0 and 0; this reads that tower's floor list
                                // at index 0.
                                SmartPassBean mSmartBean = new SmartPassBean(list.get(0).getTower(), list.get(0).getTowerCode(), list.get(0).getFloors().get(0).getFloor(), list.get(0).getFloors().get(0).getFloorCode(), 0, 0, list.get(0).getFloors().get(0).isIsDefaultFloor());
                                getView().selectionSuccess(mSmartBean);
                            }
                        } else {
                            // An empty or null tower list is treated as the user having no access.
                            getView().noAuthorization();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            showInfo("System Error (" + stateCode + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the first floor of the tower at the given index, or null when the list is missing or
     * has no tower at that index; for example position 2 on a two-tower list gives null.
     */
    public GetUserAddressForAccessBean.DataBean.FloorsBean getFloorBena(int position) {
        if (list != null && list.size() > position) {
            return list.get(position).getFloors().get(0);
        }
        return null;
    }

    public GetUserAddressForAccessBean getList() {
        return mBean;
    }


    /**
     * Marks one floor in the cached list; when isDefault is true every flag in every tower is
     * cleared first, so at most the matched floor stays default.
     */
    public void setIsDefaultFloor(String tower, String floor, boolean isDefault) {
        if (isDefault) {
            if (list != null && list.size() > 0)
                for (int i = 0; i < list.size(); i++) {
                    List<GetUserAddressForAccessBean.DataBean.FloorsBean> floors = list.get(i).getFloors();
                    for (int j = 0; j < floors.size(); j++) {
                        floors.get(j).setIsDefaultFloor(false);
                    }
                }
        }

        // Towers match on tower code and floors on floor code, so the arguments must be codes, not
        // display names; when isDefault is false only the matching floor is cleared.
        if (list != null && list.size() > 0)
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTowerCode().equals(tower)) {
                    List<GetUserAddressForAccessBean.DataBean.FloorsBean> floors = list.get(i).getFloors();
                    for (int j = 0; j < floors.size(); j++) {
                        if (floors.get(j).getFloorCode().equals(floor)) {
                            floors.get(j).setIsDefaultFloor(isDefault);
                        }
                    }
                }
            }
        // mBean is dereferenced here, so this needs an earlier GetUserAddressForAccess reply.
        mBean.setData(list);
    }

    public void ECardQRCode(String towerCode, String floorCode) {
        ECardServerInterface.GetECardAWCArg arg = new ECardServerInterface.GetECardAWCArg();
        // The user details come from MMKV storage, and the arguments are built before the attached
        // check.
        ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
        arg.setmAwcUserId(userBean.getUserId() + "");
        arg.setmEmail((String) userBean.getEmail());
        arg.setmFloorCode(floorCode);
        arg.setmTowerCode(towerCode);
        // The user type is 0 when there is no ID card number and 1 otherwise.
        arg.setmUserType(userBean.getIdCardNo() == null ? 0 : 1);
        arg.setUser(userBean);
        if (!isViewAttached())
            return;
        mSubscriptionECardCode = ECardDataManager.sECardDataModel.GetECardAWC(arg)
                .subscribe(new Action1<GetECardAWCBean>() {

                    @Override
                    public void call(GetECardAWCBean bean) {
                        // Closes any loading dialog still showing; this method does not open one
                        // itself.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // A null bean or empty code gives the view an empty code with 0 seconds,
                        // and mTime keeps its earlier value.
                        if (bean == null || TextUtils.isEmpty(bean.getQrCode())) {
                            getView().updateQRCodeView("", 0);
                        } else {
                            getView().updateQRCodeView(bean.getQrCode(), bean.getValidSeconds());
                            // For example a code valid for 30 seconds sets mTime to 30, and a
                            // later failed request then calls updateQRCodeView("", 30).
                            mTime = bean.getValidSeconds();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The view gets its empty code before the error is sorted, so it is reset
                        // even when a message follows or the authority handler returns early.
                        getView().updateQRCodeView("", mTime);
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            showInfo("System Error (" + stateCode + ")");
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public void SetDefaultFloor(String towerCode, String floorCode, boolean isDefault) {
        // The cached flags are changed before the request is sent, and that local change stays
        // whichever way the request ends.
        setIsDefaultFloor(towerCode, floorCode, isDefault);
        ECardServerInterface.SetDefaultFloorArg arg = new ECardServerInterface.SetDefaultFloorArg();
        arg.setmFloor(floorCode);
        arg.setmTower(towerCode);
        arg.setmIsDefault(isDefault);
        // The cache is updated even with no view attached; only the server request depends on the
        // view.
        if (!isViewAttached())
            return;
        showLoadingDialog();
        mSubscriptionSetDefaultFloor = ECardDataManager.sECardDataModel.SetDefaultFloor(arg)
                .subscribe(new Action1<SetDefaultFloorBean>() {

                    @Override
                    public void call(SetDefaultFloorBean bean) {
                        // A successful reply carries nothing that the view needs; the request only
                        // stores the choice on the server.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            showInfo("System Error (" + stateCode + ")");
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
        // Each of the three requests has its own field, so any one still running is cancelled when
        // the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mSubscriptionECardCode != null && !mSubscriptionECardCode.isUnsubscribed()) {
            mSubscriptionECardCode.unsubscribe();
        }
        if (mSubscriptionSetDefaultFloor != null && !mSubscriptionSetDefaultFloor.isUnsubscribed()) {
            mSubscriptionSetDefaultFloor.unsubscribe();
        }
    }
}
