/*
 * Carries one integer result-type code for `BaseBuzObjDataManager.ResultType`, read through
 * `getType` and 0 by default.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{
    private int type;

    public int getType() {
        return type;
    }
}
