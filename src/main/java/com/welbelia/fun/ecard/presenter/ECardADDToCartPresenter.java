/*
 * Sends an add-to-cart request for a quantity of one e-card and turns the reply into view
 * feedback. A reply with result type 0 shows the success UI, any other result type shows the
 * server's message in a dialog, and errors become toasts. Only the latest subscription is kept,
 * and detachView cancels it.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.ECardAddToCartView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

/**add to cart
 *
 */
public class ECardADDToCartPresenter extends BasePresenter<ECardAddToCartView>{
    private Subscription mSubscription;

    /**
     * Silently returns when no view is attached; count and ecardID are passed to the request
     * argument without checks here.
     */
    public void AddToCart(int count,String ecardID){
        if(!isViewAttached()){
            return;
        }
        ECardServerInterface.AddToCartArg arg =
                new ECardServerInterface.AddToCartArg(count,ecardID);

        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.AddToCart(arg)
        .subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // The dialog is dismissed before the attachment check.
                dismissLoadingDialog();
                if(!isViewAttached()){return;}

                // Result type 0 is success; any other value, for example 1, shows resultBean's
                // message in a dialog instead.
                if(resultBean.getResultType() == 0){
                    getView().showAddToCartUi();
                }else{
                    showDialog(resultBean.getResultMessage());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if(!isViewAttached()){return;}
                // When the shared utility handles the error, a generic failure toast is still
                // shown.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    showInfo(R.string.util_toast_failed_get_data);
                    return;
                }
                if(throwable instanceof ErrorCodeException){
                    RequestStatus status = ((ErrorCodeException)throwable).getRequestStatus();
                    // Authority-related status codes that the utility handles end here without a
                    // toast; the cast needs the view to implement UserBadAuthorityView.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                            (UserBadAuthorityView)getView(),status)){return;}
                    int errorCode = status.getStateCode();
                    String desc = status.getStateMsg();
                    // Shows only the numeric code, e.g. a state code of 500 shows "System Error
                    // (500)".
                    showInfo("System Error ("+errorCode+")");
                }else
                {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Skips the call when nothing was subscribed or the request has already finished.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
