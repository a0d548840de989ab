/*
 * Carries an integer result type for BaseBuzObjDataManager.ResultType, exposed only through a
 * getter.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
