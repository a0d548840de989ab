/*
 * Carries a server result code and message. The integer code is exposed through the ResultType
 * interface, and the message has its own getter.
 */
package com.welbelia.fun.companyList.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
