/*
 * Holds the outcome of an upload: a numeric result type, which the creator presenter treats as
 * success only when it equals 1, and an optional message.
 */
package com.welbelia.thailand.cic_asp.fun.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int        ResultType;
    private String     ResultMessage;


    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
