/*
 * Fetches the shops for a coupon type by passing the given cardName to the model observable, then
 * hands the list to an attached GetShopListByCouponTypeIdView. Unlike the other presenters here it
 * shows no loading dialog, so the callbacks only check that the view is still attached. Errors
 * split the same way: handled common errors report true, authority codes return early, 2003 gives
 * a null list and other codes show the number. detachView cancels the stored subscription.
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.ShopListByCouponTypeIdBean;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.GetShopListByCouponTypeIdView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetShopListByCouponTypeIdPresenter extends BasePresenter<GetShopListByCouponTypeIdView> {

    private Subscription mSubscription;

    /**
     * cardName goes to the observable unchanged; nothing here checks it for null or empty.
     */
    public void GetShopListByCouponTypeId(String cardName)
    {
        if(!isViewAttached()) return;

        mSubscription = OtherDataModel.GetShopListByCouponTypeIdObservable(cardName)
                .subscribe(new Action1<List<ShopListByCouponTypeIdBean>>()
                {
                    @Override
                    public void call(List<ShopListByCouponTypeIdBean> arg)
                    {
                        // Guards against a result that arrives after the view detached but before
                        // the subscription was cancelled.
                        if(!isViewAttached()) return;
                        getView().showGetShopListByCouponTypeIdSuccUi(arg);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable t)
                    {
                        if(!isViewAttached()) return;

                        if(ModelSourceExceptionUtils.dealCommonException(t,getView()))
                        {
                            getView().showGetShopListByCouponTypeIdFailUi(true);
                            return;
                        }
                        else if(t instanceof ErrorCodeException)
                        {
                            ErrorCodeException cast = (ErrorCodeException) t;
                            RequestStatus requestStatus = cast.getRequestStatus();
                            // On true the helper has already updated the view, so neither the
                            // message nor the fail callback runs.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus))
                            {
                                //已处理
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            // A 2003 code passes null to the success callback, so the view must
                            // handle a null list; the fail call below still follows.
                            if(errorCode==2003)
                            {
                                //空
                                getView().showGetShopListByCouponTypeIdSuccUi(null);
                            }
                            else
                            {
                                showInfo("System Error ("+errorCode+")");
                            }

                        }
                        // Every other path that reaches here reports false for isCommonError
                        // before the trace is printed.
                        getView().showGetShopListByCouponTypeIdFailUi(false);
                        t.printStackTrace();
                    }
                });
    }
    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        //取消订阅//////////////////
        if(mSubscription!=null&&!mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }

}
