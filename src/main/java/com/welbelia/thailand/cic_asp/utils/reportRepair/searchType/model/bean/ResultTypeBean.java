/*
 * Holds an integer result type and exposes it through the ResultType contract of
 * BaseBuzObjDataManager.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;

    public int getType() {
        return ResultType;
    }

}
