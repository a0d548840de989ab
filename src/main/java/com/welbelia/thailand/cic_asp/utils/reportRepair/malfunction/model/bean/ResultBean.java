/*
 * Carries an int result type and a message for BaseBuzObjDataManager.ResultType. Both are set only
 * through the two-argument constructor and read back through getters, since the class has no
 * setters.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType ;
    private String ResultMessage ;

    @Deprecated
    private int type ;

    @Deprecated
    public int getType() {
        return type;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Leaves the result type at 0 and the message null.
     */
    public ResultBean(){}

    public ResultBean(int resultType ,String resultMessage){
        this.ResultType = resultType;
        this.ResultMessage = resultMessage;
    }
}
