/*
 * Building data parsed by Gson, which fills the fields by their exact names, BuildingId and Name;
 * the class offers only getters.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean;

import java.io.Serializable;

/**
 * A building an OT aircon request can be made for.
 */
public class BuildingBean implements Serializable {
    private String BuildingId;
    private String Name;

    public String getBuildingId() {
        return BuildingId;
    }

    public String getName() {
        return Name;
    }
}
