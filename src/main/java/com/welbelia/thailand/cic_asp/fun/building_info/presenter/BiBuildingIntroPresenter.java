/*
 * Shows the building introduction from the home list that getHomeListObservable's writer stored in
 * the shared cache, without sending a request. getBiBuildingIntro walks from BiDataManager down to
 * the cache. It returns quietly at any missing link: a detached view, no model, no cache, a null
 * or empty list, or a null first element.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataModel;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiBuildingIntroView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class BiBuildingIntroPresenter extends BasePresenter<BiBuildingIntroView> {
    private Subscription mSubscription;

    public void getBiBuildingIntro() {
        // Checked first, so the cache is never read for a detached view.
        if (!isViewAttached()) return;

        BiDataModel biDatamodel = BiDataManager.sBiDataModel;
        if (null == biDatamodel) return;
        BiDataModel.BiDataCache biDataCache = biDatamodel.sBiDataCache;
        if (null == biDataCache) return;
        ArrayList<BiHomeListBean> biHomeListBeanArrayList = biDataCache.getBiHomeListBeen();
        // size() <= 0 is the empty test. Only element 0 is ever shown, so a home list of three
        // entries shows just its first.
        if (null == biHomeListBeanArrayList || biHomeListBeanArrayList.size() <= 0) return;
        BiHomeListBean biHomeListBean = biHomeListBeanArrayList.get(0);
        if (null == biHomeListBean) return;
        // Reached only when all the checks above pass. There is no loading or failure call, so a
        // missing list leaves the view unchanged.
        getView().showBiBuildingIntroDetailSucc(biHomeListBean);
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
