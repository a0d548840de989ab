/*
 * Loads the floor plan list on each call and passes it to the attached view, or a bare failure
 * signal on error. The subscription is kept so detachView can cancel a request that is still in
 * flight.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.bean.FloorPlanListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcFloorPlanView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class RcFloorPlanListPresenter extends BasePresenter<RcFloorPlanView>
{
    /**
     * Holds the latest request. Each getFloorPlan call overwrites it, and detachView cancels it.
     */
    private Subscription mGetFloorPlanSubscription;

    // 获取平面图列表
    public void getFloorPlan()
    {
        RcServerInterface.GetFloorPlanListArg for_arg = new RcServerInterface.GetFloorPlanListArg();

        // The request starts whether or not a view is attached. Both callbacks check attachment
        // before they touch the view.
        mGetFloorPlanSubscription = CbMerchantDataManager.sRcDataModel.getFloorPlanListObservable(for_arg)
                .subscribe(new Action1<ArrayList<FloorPlanListBean>>()
                {
                    @Override
                    public void call(ArrayList<FloorPlanListBean> floor_plan_list)
                    {
                        // Checked again because the view can detach while the list is still
                        // loading.
                        if (isViewAttached() == false)
                            return;

                        getView().showFloorPlanSucc(floor_plan_list);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (isViewAttached() == false)
                            return;

                        getView().showFloorPlanFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Cancelling here drops any pending result, so neither callback runs after the view is
        // gone.
        if (mGetFloorPlanSubscription != null && mGetFloorPlanSubscription.isUnsubscribed() == false) mGetFloorPlanSubscription.unsubscribe();
    }
}
