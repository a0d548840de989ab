/*
 * Carries the integer result type that the data manager reads through its ResultType interface;
 * this class has no setter for it.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
