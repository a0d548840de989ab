/*
 * Holds one floor of a property as an identifier and a display name, both fixed at construction
 * except the name, which has a setter.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean;

import java.io.Serializable;

public class MalfunctionFloorBean implements Serializable{
    // Response
    private String FloorManagementId;
    private String FloorName;

    public MalfunctionFloorBean (String FloorManagementId,String FloorName){
        this.FloorManagementId= FloorManagementId;
        this.FloorName= FloorName;
    }

    public String getFloorManagementId() {
        return FloorManagementId;
    }

    public String getFloorName() {
        // A missing name is returned as an empty string, so callers can display it without a null
        // check.
        return FloorName == null ? "" : FloorName;
    }

    public void setFloorName(String floorName) {
        FloorName = floorName;
    }
}
