/*
 * Fetches the cart count from the e-card data model and passes the bean unchanged to the view.
 * Errors are routed in this order: exceptions the shared utility handles, authority status codes,
 * other error codes shown as "System Error (code)", and a generic failure toast for anything else.
 * No loading dialog is shown or dismissed here.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.bean.EcardCartCountBean;
import com.welbelia.fun.ecard.view.inter.ECardGetCartCountView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

public class ECardCartCountPresenter extends BasePresenter<ECardGetCartCountView>{

    /**
     * Holds only the latest count request, which detachView unsubscribes.
     */
    private Subscription mSubscription;

    //get CartCount
    public void GetCartCount() {
        // Without an attached view no request is made.
        if (!isViewAttached()) {
            return;
        }

        mSubscription = ECardDataManager.sECardDataModel.GetCartCount()
                .subscribe(new Action1<EcardCartCountBean>() {
                    @Override
                    public void call(EcardCartCountBean count) {
                        if(!isViewAttached()){return;}
                        // The bean goes to the view as received, with no null or range check on
                        // the count.
                        getView().showGetCartCountUi(count);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){return;}
                        // Errors the shared utility handles still get a generic failure toast.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus status = ((ErrorCodeException)throwable).getRequestStatus();
                            // The cast needs the view to implement UserBadAuthorityView; statuses
                            // the utility handles end here without a toast.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView)getView(),status)){return;}

                            int errorCode = status.getStateCode();
                            String desc = status.getStateMsg();
                            // Shows only the numeric code, e.g. state code 401 that the utility
                            // did not handle shows "System Error (401)".
                            showInfo("System Error ("+errorCode+")");
                        }else
                        {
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
        // Skips unsubscribing when no request was made or it has already finished.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
