/*
 * Holds an upload's numeric result type and message, read-only here; SampleCreatorPresenter treats
 * type 1 as success and any other value as failure.
 */
package com.welbelia.thailand.cic_asp.sample.model.bean;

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
