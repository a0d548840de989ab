/*
 * Adds a building id and a numeric building type to the shared building fields. Gson fills both
 * from the server list.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.model.bean;

public class BiHomeListBean extends BuildingInfoBean {
    long BuildingInformationId;
    long BuildingType;

    public long getBuildingInformationId() {
        return BuildingInformationId;
    }

    public long getBuildingType() {
        return BuildingType;
    }
}
