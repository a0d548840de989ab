/*
 * Holds one integer result type for the data manager; with no setter it reads 0 unless filled
 * another way.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{
    private int type;

    public int getType() {
        return type;
    }
}
