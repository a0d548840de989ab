/*
 * Result code and message for the shop data manager; it has no setters, so both values arrive
 * through Gson in parseResultTypeFromResult.
 */
package com.welbelia.fun.cbMerchant.model.bean;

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
