/*
 * Loads the area code list and reports it to an attached GetAreaCodeListView. GetAreaCodeList
 * shows a loading dialog, subscribes to the model observable and keeps the Subscription, which
 * detachView cancels. The error callback sorts failures: common errors give a fail callback with
 * true, and authority codes are left to the shared helper. Code 2003 delivers a null list through
 * the success callback, and other codes show a message with the number.
 */
package com.welbelia.fun.ecard.view.page.booking.other.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherDataModel;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.AreaCodeBean;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.GetAreaCodeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GetAreaCodeListPresenter extends BasePresenter<GetAreaCodeListView> {

    /**
     * Reassigned on every call; detachView cancels whichever subscription it holds at that time.
     */
    private Subscription mSubscription;

    public void GetAreaCodeList()
    {
        if(!isViewAttached()) return;
        showLoadingDialog();

        mSubscription = OtherDataModel.GetAreaCodeListObservable()
                .subscribe(new Action1<List<AreaCodeBean>>()
                {
                    @Override
                    public void call(List<AreaCodeBean> arg)
                    {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        getView().showGetAreaCodeListSuccUi(arg);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable t)
                    {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;

                        // Passes true, matching the view's isCommonError flag, for throwables the
                        // helper reports as handled.
                        if(ModelSourceExceptionUtils.dealCommonException(t,getView()))
                        {
                            getView().showGetAreaCodeListFailUi(true);
                            return;
                        }
                        else if(t instanceof ErrorCodeException)
                        {
                            ErrorCodeException cast = (ErrorCodeException) t;
                            RequestStatus requestStatus = cast.getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),requestStatus))
                            {
                                //已处理
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            // For 2003 the view receives null rather than a list, so
                            // showGetAreaCodeListSuccUi must accept null. Execution then still
                            // reaches the fail call below.
                            if(errorCode==2003)
                            {
                                //空
                                getView().showGetAreaCodeListSuccUi(null);
                            }
                            else
                            {
                                // For example, a state code of 500 yields "System Error (500)".
                                showInfo("System Error ("+errorCode+")");
                            }
                        }
                        // Reached, always with false, by every ErrorCodeException the authority
                        // helper does not claim, including 2003, and by any other throwable.
                        getView().showGetAreaCodeListFailUi(false);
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
