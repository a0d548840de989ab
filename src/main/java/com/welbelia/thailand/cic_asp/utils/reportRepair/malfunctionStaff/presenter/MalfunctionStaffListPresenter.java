/*
 * Loads the staff list for one search type, fixed by a factory method or the constructor, and lets
 * the user toggle rows as selected. initMalfunctionStaffList waits for the view's logged-in user
 * and builds a request from that user and the search type. It fetches through the data model the
 * manager picks for the same type, caches the list and can preselect a given account. Row clicks
 * go through selectMalfunctionStaff, which flips the bean's flag and remembers the bean.
 * getSelectedTimeSlotModuleList and isItemCheck read that state, and detachView cancels the
 * pending request.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffDataModel;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.view.inter.MalfunctionStaffListView;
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

public class MalfunctionStaffListPresenter
        extends BaseUserPresenter<MalfunctionStaffListView>{

    /**
     * Each factory fixes a search type: this one passes 2, and the others pass 6, 4, 7 and 8. The
     * value selects the data model, goes into the request and is passed to the view's list UI.
     */
    public static MalfunctionStaffListPresenter newInstance_TechnicianInCRM(){
        return  new MalfunctionStaffListPresenter(2);
    }

    public static MalfunctionStaffListPresenter newInstance_BuildingAdmin(){
        return  new MalfunctionStaffListPresenter(6);
    }

    public static MalfunctionStaffListPresenter newInstance_BuildingAttendant(){
        return  new MalfunctionStaffListPresenter(4);
    }

    public static MalfunctionStaffListPresenter newInstance_JuniorEng(){
        return  new MalfunctionStaffListPresenter(7);
    }

    public static MalfunctionStaffListPresenter newInstance_Supervisor(){
        return  new MalfunctionStaffListPresenter(8);
    }




    /**
     * Set once in the constructor and passed with every showMalfunctionStaffListUi call.
     */
    private int mSearchType;
    /**
     * Null until the first successful load, which is the only load that preselects an account.
     */
    List<MalfunctionStaffBean> mMalfunctionStaffBeanList;
    private Subscription mSubscription;

    public MalfunctionStaffListPresenter(int searchType) {
        mSearchType = searchType;
    }

    public void updateMalfunctionStaffList(){
        // Passes an empty account, so only rows whose account equals the empty string get
        // preselected.
        initMalfunctionStaffList("");
    }

    public void  initMalfunctionStaffList(String selectAccount){

        if(!isViewAttached())return;
        // The dialog is shown on every call and dismissed in both callbacks before the attachment
        // check, so it closes even if the view detached meanwhile.
        showLoadingDialog();
        if(mMalfunctionStaffBeanList == null){
            // The list-level loading UI appears only before the first load.
            getView().showLoadingMalfunctionStaffListUi();
        }
        mSubscription =getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalfunctionStaffBean>>>() {
                    @Override
                    public Observable<List<MalfunctionStaffBean>> call(UserInterface userInterface) {
                        // The request carries the same search type that the data model below was
                        // chosen by.
                        MalfunctionStaffServerInterface.GetMalfunctionStaffListArg arg =
                                new MalfunctionStaffServerInterface.GetMalfunctionStaffListArg(
                                        userInterface, mSearchType);
                        return getMalfunctionStaffDataModel()
                                .getBuzObjListObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<List<MalfunctionStaffBean>>() {
                    @Override
                    public void call(List<MalfunctionStaffBean> MalfunctionStaffBeanList) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;
                        // Preselection runs only on the first load; later loads replace the cached
                        // list without matching selectAccount.
                        if(mMalfunctionStaffBeanList == null){
                            // The list must be cached before the loop, because
                            // selectMalfunctionStaff looks rows up in this field.
                            mMalfunctionStaffBeanList = MalfunctionStaffBeanList;
                            for(int i = 0; i < MalfunctionStaffBeanList.size(); i++){
                                //如果已選取是可以對應到現在對象
                                if(MalfunctionStaffBeanList.get(i).getUserAccount().equals(selectAccount)){
                                    // Each matching row is toggled and shown as selected; the list
                                    // UI is redrawn once per match and once more after the loop.
                                    selectMalfunctionStaff(i);
                                }
                            }
                        } else {
                            mMalfunctionStaffBeanList = MalfunctionStaffBeanList;
                        }
                        getView().showMalfunctionStaffListUi(mSearchType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;

                        // Errors take the same path as in the keyword presenter. Common failures
                        // are checked first, then an empty stream shows the empty UI. Otherwise
                        // the fail UI is shown, followed by authority handling; code 2003 shows
                        // the empty UI and other codes are toasted with their number. Any other
                        // error gets a generic toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                            getView().showFailMalfunctionStaffListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionStaffListUi();
                            return;
                        } else {
                            getView().showFailMalfunctionStaffListUi();

                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus statusBean = errorCodeException.getRequestStatus();
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), statusBean)) {
                                    return;
                                }
                                int code = statusBean.getStateCode();
                                String msg = statusBean.getStateMsg();
                                switch (code) {
                                    // no data in the database
                                    case 2003:
                                        getView().showEmptyMalfunctionStaffListUi();
                                        break;

                                    default:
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

    /**
     * The manager maps mSearchType to a data model on each call.
     */
    private MalfunctionStaffDataModel getMalfunctionStaffDataModel() {
        return MalfunctionStaffDataManager.getMalfunctionStaffDataModel8Type(
                mSearchType);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a late result or error from reaching a detached view.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<MalfunctionStaffBean> getMalfunctionStaffBeanList() {
        return mMalfunctionStaffBeanList;
    }

    /**
     * Returns null before the first load or for an out-of-range position, instead of throwing.
     */
    public MalfunctionStaffBean getMalfunctionStaffBean8Position(int position){
        try {
            return mMalfunctionStaffBeanList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Holds the last row clicked, whether that click set or cleared its flag; null before any
     * valid click.
     */
    private MalfunctionStaffBean mSelectedMalfunctionStaffBean;
    public void selectMalfunctionStaff(int position) {
        // An invalid position stores null here before returning, so it also clears the remembered
        // row.
        mSelectedMalfunctionStaffBean = getMalfunctionStaffBean8Position(position);
        if(mSelectedMalfunctionStaffBean == null)return;
        // Toggles rather than sets: clicking row 2 twice leaves it unselected but still remembered
        // here.
        mSelectedMalfunctionStaffBean.setSelected(! mSelectedMalfunctionStaffBean.isSelected());
        getView().showSelectedMalfunctionStaffUiAction(mSelectedMalfunctionStaffBean);
        getView().showMalfunctionStaffListUi(mSearchType);
    }

    public int getMalfunctionStaffListSize() {
        // Returns 0 before the first load; unlike the keyword presenter, there is no cap.
        if(mMalfunctionStaffBeanList == null) return 0;
        return mMalfunctionStaffBeanList.size();
    }

    public ArrayList<MalfunctionStaffBean> getSelectedTimeSlotModuleList() {
        ArrayList<MalfunctionStaffBean> mainLeaveBeanList = new ArrayList<>();
        if(mMalfunctionStaffBeanList == null) return mainLeaveBeanList;
        // Collects flagged beans in list order; with rows 0 and 3 flagged it returns those two,
        // whichever row was clicked last.
        for(MalfunctionStaffBean item : mMalfunctionStaffBeanList){
            if(item.isSelected()) mainLeaveBeanList.add(item);
        }
        return mainLeaveBeanList;
    }

    public MalfunctionStaffBean getSelectedMalfunctionStaffBean() {
        return mSelectedMalfunctionStaffBean;
    }

    public boolean isItemCheck(MalfunctionStaffBean bean){
        // False until a valid row has been clicked.
        if(mSelectedMalfunctionStaffBean == null){
            return false;
        }
        // Matches by account, so a bean from a reloaded list with the same account still counts as
        // checked.
        return mSelectedMalfunctionStaffBean.getUserAccount().equals(bean.getUserAccount());
    }

}
