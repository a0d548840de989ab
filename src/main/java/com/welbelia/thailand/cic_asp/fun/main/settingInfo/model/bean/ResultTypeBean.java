/*
 * Result-type holder implementing BaseBuzObjDataManager.ResultType, exposing one int through
 * getType.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
