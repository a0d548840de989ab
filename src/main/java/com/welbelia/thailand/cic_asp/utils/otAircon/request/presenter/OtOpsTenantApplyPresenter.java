/*
 * Drives the tenant overtime air-con request form: it reads and changes the upload argument that
 * OtRequestDataManager returns for the view's init info, checks the form's two pages, opens date
 * and time pickers whose picked values are written back into the argument and redrawn, and sends
 * the argument to the server. A nested BuildingListPresenter loads buildings and reports back
 * through this class, which acts as its view and passes each callback on to the attached page.
 * attachView must run before updateOtRequestEditor, and detachView releases the nested presenter
 * and any pending upload.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.presenter.BuildingListPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.view.inter.BuildingListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.ResultTypeBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantApplyView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class OtOpsTenantApplyPresenter extends BaseUserPresenter<OtOpsTenantApplyView> implements BuildingListView {

    /**
     * Created together with this presenter; its view is this object, set in attachView, so
     * building list states reach the page only through the BuildingListView methods at the end of
     * the class.
     */
    private final BuildingListPresenter mBuildingListPresenter = new BuildingListPresenter();
    /**
     * Holds the pending upload so detachView can stop its callbacks after the page goes away.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(OtOpsTenantApplyView tempView) {
        super.attachView(tempView);
        // Registers this presenter, not the page, as the building list view, so each list state
        // can be passed on and the stored building selected again.
        mBuildingListPresenter.attachView(this);
    }

    /**
     * Draws the current argument first, then asks the nested presenter to load buildings; the
     * result comes back through showBuildingListUi or the loading, empty and fail callbacks.
     */
    public void updateOtRequestEditor() {
        updateOtRequestAddition();
        mBuildingListPresenter.updateBuildingList();
    }

    private void updateOtRequestAddition() {
        if (!isViewAttached()) {
            return;
        }
        getView().showOtRequestArgUiAction(getUploadBuzObjArg());
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The nested presenter is detached first, so its callbacks stop before this presenter's
        // own view is released.
        mBuildingListPresenter.detachView(false);

        super.detachView(retainInstance);

        // Unsubscribing drops a reply that arrives after detach, so the upload handlers do not act
        // on a page that is gone.
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Each call goes back through the data manager with getView().getInitInfo(); every setter in
     * this class acts on the object returned here.
     */
    public OtRequestServerInterface.UploadDetailArg getUploadBuzObjArg() {
        return OtRequestDataManager.getUploadBuzObjArg(getView().getInitInfo());
    }

    public BuildingListPresenter getBuildingListPresenter() {
        return mBuildingListPresenter;
    }


    public void uploadEditedOtRequest() {
        if (!isViewAttached()) {
            return;
        }
        try {
            // A missing login throws UserNotLoginException; the page is told and nothing is sent.
            UserInterface user = getView().getUser_2();
            getUploadBuzObjArg().setUser(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        // The device IP address is set on the argument before sending; true is passed straight to
        // SysRes.getIPAddress.
        getUploadBuzObjArg().setIpAddress(SysRes.getIPAddress(true));

        // The reply handler closes this dialog before its attachment check; the error handler
        // closes it only while the view is still attached.
        showLoadingDialog();
        mSubscription = OtRequestDataManager.sOtRequestDataModel.uploadBuzObjResultObservable(getUploadBuzObjArg())
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only type 1 counts as success; any other value shows the failure message
                        // and keeps the page open with the entered data for a retry. The cached
                        // form is cleared only on success.
                        if(resultTypeBean.getType() != 1) {
                            showInfo(R.string.otRequest_SubmitFailed);
                        } else {
                            clearCache();
                            showInfo(R.string.otRequest_SubmitSucc);
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Shared exception handling runs first; if it takes the error, only the
                        // dialog is closed.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // NoSuchElementException ends the request quietly, with no message shown.
                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();

                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException ex = (ErrorCodeException) e;
                            RequestStatus requestStatus = ex.getRequestStatus();
                            //common server error status view
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                                /*unhandled error*/
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // Any other server status shows the message text the server sent.
                            showInfo(errorMsg);

                            return;
                        }
                        // Errors of any other type are only printed, with no message on the page.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Clears the stored upload argument through the data manager; the submit handler calls it on
     * success.
     */
    public void clearCache(){
        OtRequestDataManager.clearUploadArg();
    }

    /**
     * Copies the building picked in the nested presenter into the argument.
     */
    public void saveUpPage(String str) {
        getUploadBuzObjArg().setBuilding(mBuildingListPresenter.getSelectedBuildingBean());
    }

    /**
     * The top page is complete only when company name and unit are neither null nor empty and both
     * start and end times are set.
     */
    public boolean isUpPageValid() {
        OtRequestServerInterface.UploadDetailArg arg = getUploadBuzObjArg();
        if(TextUtils.isEmpty(arg.getCompanyName())){
            return false;
        }

        if(TextUtils.isEmpty(arg.getUnit())){
            return false;
        }
        if(arg.getStartDateTime() == null){
            return false;
        }
        if(arg.getEndDateTime() == null){
            return false;
        }
        return true;
    }

    /**
     * The lower page needs a non-empty full name and phone; these are the only fields checked
     * here.
     */
    public boolean isDownPageValid() {
        OtRequestServerInterface.UploadDetailArg arg = getUploadBuzObjArg();
        if(TextUtils.isEmpty(arg.getFullName())){
            return false;
        }

        if(TextUtils.isEmpty(arg.getPhone())){
            return false;
        }
        return true;
    }

    public void pickStartDateTime() {
        DateTime initial = getUploadBuzObjArg().getStartDateTime();
        if (initial == null) {
            initial = DateTime.now();
        }

        // Start must be at least one day from now: at 14:00 today the earliest choice is 14:00
        // tomorrow. The latest is the chosen end, or one year after that minimum when no end is
        // set.
        DateTime min = new DateTime().plusDays(1);
        DateTime max = getUploadBuzObjArg().getEndDateTime();
        if (max == null) {
            max = min.plusYears(1);
        }

        pickDate(initial, min, max, true);
    }

    public void pickEndDateTime() {
        DateTime initial = getUploadBuzObjArg().getEndDateTime();
        if (initial == null) {
            initial = DateTime.now();
        }

        // End must come at least a minute after start: a start of 09:30 gives a minimum of 09:31
        // and a maximum of 09:31 one year later; with no start, the minimum is this time tomorrow.
        DateTime now = new DateTime();
        DateTime min;
        DateTime startDateTime = getUploadBuzObjArg().getStartDateTime();
        if(startDateTime == null) {
            min = now.plusDays(1);
        } else {
            min = startDateTime.plusMinutes(1);
        }
        DateTime max = min.plusYears(1);

        pickDate(initial, min, max, false);
    }

    /**
     * The start flag picks which field gets the value; the argument is updated even after the view
     * has detached, and only the redraw is skipped.
     */
    private void pickDate(DateTime initial, DateTime min, DateTime max, final boolean start) {
        getView().showDateTimePickerUiAction(initial, min, max)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        if(start) {
                            getUploadBuzObjArg().setStartDateTime(dateTime);
                        } else {
                            getUploadBuzObjArg().setEndDateTime(dateTime);
                        }
                        if(!isViewAttached()){
                            return;
                        }

                        getView().showOtRequestArgUiAction(getUploadBuzObjArg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void pickStartTime() {
        DateTime initial = getUploadBuzObjArg().getStartDateTime();
        if (initial == null) {
            initial = DateTime.now();
        }

        // Time-only picker: no lower bound is passed, and the upper bound is the end time, which
        // may itself be null.
        DateTime min = null;

        DateTime max = getUploadBuzObjArg().getEndDateTime();

        pickTime(initial, min, max, true);
    }

    public void pickEndTime() {
        DateTime initial = getUploadBuzObjArg().getEndDateTime();

        if (initial == null) {
            initial = DateTime.now();
        }

        // no lower bound while the start time is still unset
        DateTime startDateTime = getUploadBuzObjArg().getStartDateTime();
        // A start of 18:00 gives an end of at least 18:01.
        DateTime min = startDateTime == null ? null : startDateTime.plusMinutes(1);
        DateTime max = null;

        pickTime(initial, min, max, false);
    }


    /**
     * Same flow as pickDate, but through the view's time picker.
     */
    private void pickTime(DateTime initial, DateTime min, DateTime max, final boolean start) {
        getView().showTimePickerUiAction(initial, min, max)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        if(start) {
                            getUploadBuzObjArg().setStartDateTime(dateTime);
                        } else {
                            getUploadBuzObjArg().setEndDateTime(dateTime);
                        }
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showOtRequestArgUiAction(getUploadBuzObjArg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showBuildingListUi() {
        getView().showBuildingListUi();
        // After the list is shown, the building already stored in the argument is selected again,
        // so the list shows the choice saved by saveUpPage.
        mBuildingListPresenter.setSelectBuilding(getUploadBuzObjArg().getBuilding());
    }

    /**
     * These callbacks pass the nested presenter's states straight on to the page view.
     */
    @Override
    public void showLoadingBuildingListUi() {
        getView().showLoadingBuildingListUi();
    }

    @Override
    public void showEmptyBuildingListUi() {
        getView().showEmptyBuildingListUi();
    }

    @Override
    public void showFailBuildingListUi() {
        getView().showFailBuildingListUi();
    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean bean) {
        getView().showSelectedBuildingUiAction(bean);
    }
}
