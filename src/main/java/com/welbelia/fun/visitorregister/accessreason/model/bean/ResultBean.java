/*
 * Read-only carrier of an upload outcome, an integer result type plus a server message, with
 * getters only and no setters, fulfilling the data manager's ResultType contract.
 */
package com.welbelia.fun.visitorregister.accessreason.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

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
