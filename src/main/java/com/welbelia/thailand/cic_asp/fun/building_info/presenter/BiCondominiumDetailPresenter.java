/*
 * Shows one condominium from the list that getCondominiumListObservable's writer stored in the
 * shared cache, picked by the position the caller passes. Nothing is fetched here. Every missing
 * link, from a detached view to a null entry, ends the call quietly. The position only makes sense
 * against the list currently in the cache, so a refetch or destroyBiDataCache between the list
 * screen and this call can change which item it points to.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataModel;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiCondominiumDetailView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class BiCondominiumDetailPresenter extends BasePresenter<BiCondominiumDetailView> {
    private Subscription mSubscription;

    public void getBiCondominiumDetail(int position) {
        if (!isViewAttached()) return;

        BiDataModel biDatamodel = BiDataManager.sBiDataModel;
        if (null == biDatamodel) return;
        BiDataModel.BiDataCache biDataCache = biDatamodel.sBiDataCache;
        if (null == biDataCache) return;
        ArrayList<BiHomeListBean> biHomeListBeanArrayList = biDataCache.getCondominiumListObservableBeen();
        // Rejects positions at or past the end. For example, a list of 3 accepts 0, 1 and 2, and
        // returns quietly for 3.
        if (null == biHomeListBeanArrayList || biHomeListBeanArrayList.size() <= position) return;
        BiHomeListBean biHomeListBean = biHomeListBeanArrayList.get(position);
        if (null == biHomeListBean) return;
        // Nothing is sent to the view on any early return, so the detail screen simply stays as it
        // was.
        getView().showBiCondominiumDetailSucc(biHomeListBean);
    }

    /**
     * for release some reasource
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
