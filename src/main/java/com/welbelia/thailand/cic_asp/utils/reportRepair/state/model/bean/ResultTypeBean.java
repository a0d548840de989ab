/*
 * Wraps one integer result type for the data manager. Nothing here assigns it, so it stays 0.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public ResultTypeBean() {
    }

    public int getType() {
        return type;
    }

}
