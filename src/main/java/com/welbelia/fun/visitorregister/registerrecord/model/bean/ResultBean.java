/*
 * Has no setters or constructor, so its fields are filled only from outside the class, such as by
 * reflection-based parsing; until then ResultType is 0 and the strings are null.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Outcome of a register-record operation: a result type code, an optional server message and the
 * id of the record it concerns.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;
    private String KeyId;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getKeyId() {
        return KeyId;
    }
}
