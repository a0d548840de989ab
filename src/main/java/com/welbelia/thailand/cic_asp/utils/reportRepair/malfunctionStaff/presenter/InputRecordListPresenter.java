/*
 * Loads the stored keyword records for the logged-in user and drives the view through its loading,
 * list, empty and failure states. updateOtTenantUserList chains the view's login observable into
 * MalfunctionStaffDataManager's input-record query and caches the result in mInputRecordList. The
 * size, position and selection methods then read that cached list. insertKeyword and
 * clearAndUpdateOtTenantUserList write through the same manager, and the clear variant reloads
 * afterwards. detachView cancels the pending subscription.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.InputRecordBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.view.inter.InputRecordListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class InputRecordListPresenter
        extends BaseUserPresenter<InputRecordListView>{


    /**
     * Null until the first successful load; while null, the loading UI is shown on update and the
     * size getter reports 0.
     */
    List<InputRecordBean> mInputRecordList;
    private Subscription mSubscription;

    public void updateOtTenantUserList(){
        if(!isViewAttached())return;

        if(mInputRecordList == null){
            // Only before the first load succeeds; a reload with a list already cached skips the
            // loading state.
            getView().showLoadingInputRecordListUi();
        }
        mSubscription =getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<InputRecordBean>>>() {
                    @Override
                    public Observable<List<InputRecordBean>> call(UserInterface userInterface) {
                        // Runs only once the view supplies a logged-in user, so the query is given
                        // that user and the presenter's context.
                        return MalfunctionStaffDataManager.getInputRecordObservable(
                                userInterface, getContext());
                    }
                })
                .subscribe(new Action1<List<InputRecordBean>>() {
                    @Override
                    public void call(List<InputRecordBean> tenantUseList) {
                        // A result arriving after the view detached is dropped without being
                        // cached.
                        if(!isViewAttached())return;
                        mInputRecordList = tenantUseList;
                        getView().showInputRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached())return;

                        // Common failures handled by the shared utility end here with only the
                        // fail UI, and the checks below are skipped.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                            getView().showFailInputRecordListUi();
                            return;
                        }

                        // An empty stream surfaces as NoSuchElementException and is shown as an
                        // empty list, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyInputRecordListUi();
                            return;
                        } else {
                            // The fail UI comes first; the branches below may then add a toast or
                            // switch to the empty UI.
                            getView().showFailInputRecordListUi();

                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus statusBean = errorCodeException.getRequestStatus();
                                // Authority errors handled by the shared view utility stop here,
                                // after the fail UI was shown.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), statusBean)) {
                                    return;
                                }
                                int code = statusBean.getStateCode();
                                String msg = statusBean.getStateMsg();
                                switch (code) {
                                    // no data in the database
                                    case 2003:
                                        getView().showEmptyInputRecordListUi();
                                        break;

                                    default:
                                        // Any other code is toasted with its number, e.g. code 500
                                        // gives "System Error (500)".
                                        showInfo("System Error (" + code + ")");
                                        break;
                                }
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a late result or error from reaching a detached view.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<InputRecordBean> getInputRecordList() {
        return mInputRecordList;
    }

    /**
     * Returns null instead of throwing when the list is still null or the position is out of
     * range, e.g. position 5 on a 3-item list.
     */
    public InputRecordBean getInputRecord8Position(int position){
        try {
            return mInputRecordList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void selectInputRecord(int position) {
        InputRecordBean item = getInputRecord8Position(position);
        // The item may be null for an invalid position and is passed on as is; the list UI is
        // redrawn afterwards.
        getView().showSelectedInputRecordUiAction(item);
        getView().showInputRecordListUi();
    }

    public int getInputRecordListSize() {
        int size;
        // A null list throws here and is reported as size 0.
        try {
            size = mInputRecordList.size();
        } catch (Exception e) {
            return 0;
        }

        // Caps the reported count at 10: 15 stored records report 10, and 4 records report 4.
        if(size > 10)size = 10;

        return size;
    }

    public ArrayList<InputRecordBean> getSelectedTimeSlotModuleList() {
        ArrayList<InputRecordBean> mainLeaveBeanList = new ArrayList<>();
        if(mInputRecordList == null){

        }
        return mainLeaveBeanList;
    }

    public void insertKeyword(String keyword){
        MalfunctionStaffDataManager.insertInputRecord(keyword,getContext());
    }


    public void clearAndUpdateOtTenantUserList(){

        // The clear is issued before the reload, so the reload queries storage only after the
        // clear call has returned.
        MalfunctionStaffDataManager.clearInputRecord(getContext());
        updateOtTenantUserList();
    }
}
