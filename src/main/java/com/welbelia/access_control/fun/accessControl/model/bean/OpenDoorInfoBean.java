/*
 * Serializable description of one door: gate name and in/out type, access and display names,
 * location, module address, threshold, and an add time that is the only field with a setter.
 */
package com.welbelia.access_control.fun.accessControl.model.bean;

import java.io.Serializable;

public class OpenDoorInfoBean implements Serializable{

    public static final long GateType_1_IN = 1;
    public static final long GateType_2_OUT = 2;
    private String GateName;
    /**
     * Compared against GateType_1_IN or GateType_2_OUT; an unassigned value stays 0, which matches
     * neither.
     */
    private long GateType;
    private String AccessName;
    private String ChiName;
    private String LocationAddr;
    private String ModuleMacAddr;
    long Threshold;


    private String AddTime;

    public String getGateName() {
        return GateName;
    }

    public long getGateType() {
        return GateType;
    }

    public String getAccessName() {
        return AccessName;
    }

    public String getChiName() {
        return ChiName;
    }

    public String getLocationAddr() {
        return LocationAddr;
    }

    public String getModuleMacAddr() {
        return ModuleMacAddr;
    }

    public long getThreshold() {
        return Threshold;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
