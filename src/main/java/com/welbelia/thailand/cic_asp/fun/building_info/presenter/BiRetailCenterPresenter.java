/*
 * Feeds the view one entry read from the home list cached in the shared data model, without any
 * server request. getBiRetailCenter checks each step of the path from model to cache to list
 * before handing over the entry, and detachView cancels a held subscription if it is still active.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataModel;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiRetailCenterView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class BiRetailCenterPresenter extends BasePresenter<BiRetailCenterView> {

    private Subscription mSubscription;

    /**
     * Each link must be present and the list needs at least two entries: a list of three shows the
     * entry at index 1, while a list of one shows nothing. A missing link or a null entry leaves
     * the view untouched, with no empty or fail state.
     */
    public void getBiRetailCenter() {

        if (!isViewAttached()) return;

        // Read from the cached home list; the retail center is its second entry
        BiDataModel biDataModel = BiDataManager.sBiDataModel;
        if (biDataModel != null) {
            BiDataModel.BiDataCache biDataCache =
                    biDataModel.sBiDataCache;
            if (biDataCache != null) {
                ArrayList<BiHomeListBean> biHomeListBeen =
                        biDataCache.getBiHomeListBeen();
                if (biHomeListBeen != null&&biHomeListBeen.size()>1) {
                    BiHomeListBean biHomeListBean = biHomeListBeen.get(1);
                    if(biHomeListBean!=null) {
                        getView().showBiRetailCenterSucc(biHomeListBean);
                    }
                }
            }
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
