/*
 * Exposes a result type code and a message through BaseBuzObjDataManager.ResultType; it has no
 * setters, and getResultMessage can return null.
 */
package com.welbelia.fun.asp.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }
}
