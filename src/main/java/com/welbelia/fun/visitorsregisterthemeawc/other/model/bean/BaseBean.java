/*
 * Holds a numeric result type and a message, read and written only through plain getters and
 * setters; it implements Serializable, so both fields go with the object when it is serialized.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }
}
