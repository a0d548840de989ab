/*
 * Carries an integer result type for the ResultType contract; type has no setter, so only
 * reflection can change it from 0.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * ResultType映射Bean
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int type;

    public int getType() {
        return type;
    }
}
