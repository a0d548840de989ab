/*
 * Holds a visitor settings reply: a result type code, a message, and a flag saying whether the
 * visitor must give an ID number. Only the flag has a setter.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private boolean VisitorNeedIDNumber;

    public boolean isVisitorNeedIDNumber() {
        return VisitorNeedIDNumber;
    }

    public void setVisitorNeedIDNumber(boolean visitorNeedIDNumber) {
        VisitorNeedIDNumber = visitorNeedIDNumber;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

}
