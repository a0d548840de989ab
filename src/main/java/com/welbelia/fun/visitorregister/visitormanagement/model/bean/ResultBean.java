/*
 * Plain holder read through the shared data manager's ResultType contract; it has no setters or
 * constructor, so its fields change only when filled reflectively.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Outcome of a visitor-management operation as a result type code (1 success) plus an optional
 * server message.
 */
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
