/*
 * Carries one server result as an integer type code and a message, exposed only through getters to
 * meet the ResultType contract of the business-object data manager.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Result type returned by the server.
 **/

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
