/*
 * Loads the buildings for an OT aircon request and keeps the user's choice. Once a view is
 * attached, updateBuildingList subscribes to the shared model's building source and answers with
 * loading, list, empty or failure UI. The loaded list and the selected position then serve
 * selectBuilding, setSelectBuilding and getSelectedBuildingBean. Results that arrive after
 * detachView are dropped.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.building.presenter;

import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.view.inter.BuildingListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The buildings an OT aircon request can be made for, and the one selected.
 */
public class BuildingListPresenter {

    private BuildingListView mView;
    private Subscription mSubscription;
    /**
     * Null until the first successful load.
     */
    private List<BuildingBean> mBuildingBeanList;
    /**
     * Index into mBuildingBeanList; it starts at 0, which is the first building once the list has
     * loaded.
     */
    private int mSelectBuildingPosition;

    public void attachView(BuildingListView view) {
        mView = view;
    }

    public void detachView(boolean retainInstance) {
        mView = null;
        // Stops the pending load, so its callbacks no longer run for a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void updateBuildingList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only on the first load; a reload keeps the previous list showing
        // until the answer comes.
        if (mBuildingBeanList == null) {
            mView.showLoadingBuildingListUi();
        }
        // Each call stores its new subscription here, and detachView cancels it.
        mSubscription = OtRequestDataManager.sOtRequestDataModel.getBuildingListObservable()
                .Observable()
                .subscribe(new Action1<List<BuildingBean>>() {
                    @Override
                    public void call(List<BuildingBean> buildingBeans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The selected position is kept when the list is reloaded.
                        mBuildingBeanList = buildingBeans;
                        mView.showBuildingListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An answer without buildings is an empty list, not a failure.
                        if (throwable instanceof NoSuchElementException) {
                            mView.showEmptyBuildingListUi();
                        } else {
                            mView.showFailBuildingListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public List<BuildingBean> getBuildingBeanList() {
        return mBuildingBeanList;
    }

    /**
     * Selects the building at the position of the list (as the user picked it).
     */
    public void selectBuilding(int position) {
        // Positions outside the list are ignored: with three buildings, position 3 or -1 leaves
        // the previous selection.
        if (mBuildingBeanList == null || position < 0 || position >= mBuildingBeanList.size()) {
            return;
        }
        mSelectBuildingPosition = position;
    }

    public int getSelectBuildingPosition() {
        return mSelectBuildingPosition;
    }

    /**
     * The selected building; null before the list is loaded.
     */
    public BuildingBean getSelectedBuildingBean() {
        if (mBuildingBeanList == null || mBuildingBeanList.isEmpty()) {
            return null;
        }
        // Returns the first building until another is selected, since the position starts at 0.
        return mBuildingBeanList.get(mSelectBuildingPosition);
    }

    /**
     * Selects the building with the id of the bean (the first one when it is null or not in the
     * list) and shows it.
     */
    public void setSelectBuilding(BuildingBean bean) {
        if (mBuildingBeanList == null || mBuildingBeanList.isEmpty()) {
            return;
        }
        int position = 0;
        if (bean != null) {
            for (int i = 0; i < mBuildingBeanList.size(); i++) {
                String id = mBuildingBeanList.get(i).getBuildingId();
                // A list entry with a null id never matches. For example, with ids A, B and C, a
                // bean with id B selects position 1, while id Z or a null bean selects position 0.
                if (id != null && id.equals(bean.getBuildingId())) {
                    position = i;
                    break;
                }
            }
        }
        mSelectBuildingPosition = position;
        // The selection is stored even without a view; only the display step needs one.
        if (isViewAttached()) {
            mView.showSelectedBuildingUiAction(mBuildingBeanList.get(position));
        }
    }
}
