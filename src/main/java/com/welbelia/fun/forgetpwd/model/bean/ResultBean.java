/*
 * Getters only; with no setters or constructor arguments, the values come from JSON parsing.
 */
package com.welbelia.fun.forgetpwd.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Holds a server result; callers treat ResultType 1 as success and any other value as failure.
 * Fields are filled by Gson from the JSON keys of the same name.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {
    /**
     * Stays 0 when the JSON has no ResultType key, which callers then count as failure.
     */
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
