/*
 * Read-only holder for one malfunction class: its own id, the id of the type it belongs to, and a
 * display name. The presenter matches the type id against MalfunctionTypeBean ids to find the
 * owning type.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean;

import java.io.Serializable;

public class MalfunctionClassBean implements Serializable {
    private int MalfunctionClassId;
    private int MalfunctionTypeId;
    private String Name;



    public MalfunctionClassBean(){}


    public int getMalfunctionTypeId() {
        return MalfunctionTypeId;
    }

    public int getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
