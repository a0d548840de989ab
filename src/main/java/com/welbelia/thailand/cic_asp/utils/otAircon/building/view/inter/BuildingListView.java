/*
 * Callbacks that BuildingListPresenter calls: one of loading, list, empty or failure for each
 * load, and showSelectedBuildingUiAction when setSelectBuilding picks a building.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.building.view.inter;

import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;

/**
 * What the building list shows; a presenter may pass these on to its own view.
 */
public interface BuildingListView {
    void showBuildingListUi();

    void showLoadingBuildingListUi();

    void showEmptyBuildingListUi();

    void showFailBuildingListUi();

    void showSelectedBuildingUiAction(BuildingBean bean);
}
