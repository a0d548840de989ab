/*
 * Drives a two-step tower-then-floor picker from one address list fetched from the e-card data
 * model. Each call to startSelection fetches the whole list again. With an empty tower code the
 * view receives every tower; otherwise the presenter searches the list locally and hands the
 * matching tower's floors to the view. Both callbacks dismiss the loading dialog before checking
 * that the view is still attached, and errors become toasts.
 */
package com.welbelia.fun.ecard.presenter;

import android.text.TextUtils;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.GetUserAddressForAccessBean;
import com.welbelia.fun.ecard.view.inter.ECardBuildingSelectView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ECardBuildingSelectPresenter extends BasePresenter<ECardBuildingSelectView> {

    /**
     * Only the latest selection request is kept for cancelling in detachView.
     */
    private Subscription mSubscription;
    /**
     * start selection
     * @param towerCode empty to list all towers, otherwise lists the floors of this tower
     */
    public void startSelection(final String towerCode){
        // Nothing is fetched or shown when no view is attached.
        if(!isViewAttached()){
            return;
        }

        mSubscription = ECardDataManager.sECardDataModel.GetUserAddressForAccessOrder()
                .subscribe(new Action1<GetUserAddressForAccessBean>() {
                    @Override
                    public void call(GetUserAddressForAccessBean bean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()){return;}
                        List<GetUserAddressForAccessBean.DataBean> building = bean.getData();
                        // TextUtils.isEmpty is true for both null and "", so either lists all
                        // towers; the list is passed on as received, even if it is null.
                        if(TextUtils.isEmpty(towerCode)){//get all tower
                            getView().towerSelectionSuccess(building);
                        }else{//get floor
                            // A null or empty list with a tower code never reaches the view, so no
                            // floor callback fires.
                            if(building != null && building.size() > 0) {
                                // The loop does not stop at the first match: with towers "A", "B"
                                // and code "B" the view gets one call with B's floors, while a
                                // repeated code gives one call per match and no match gives none.
                                for (int i = 0; i < building.size(); i ++){
                                    // Comparing from towerCode avoids a null pointer, since it is
                                    // non-empty here; a tower with a null code simply does not
                                    // match.
                                    if(towerCode.equals(building.get(i).getTowerCode())){
                                        List<GetUserAddressForAccessBean.DataBean.FloorsBean>  floors =
                                                building.get(i).getFloors();
                                        getView().floorSelectionSuccess(floors);

                                    }
                                }

                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()){return;}
                        // Errors the shared utility handles still show a generic failure toast.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        // Error codes go straight to a "System Error (code)" toast, e.g. code 404
                        // shows "System Error (404)".
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus status = ((ErrorCodeException)throwable).getRequestStatus();
                            int errorCode = status.getStateCode();
                            String desc = status.getStateMsg();

                            showInfo("System Error ("+errorCode+")");

                        }else
                        {
                            // Errors of any other kind get a generic failure toast, with the stack
                            // trace printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    /** Dealing of cancel subscription. */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still in flight so no callback runs against a detached view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
