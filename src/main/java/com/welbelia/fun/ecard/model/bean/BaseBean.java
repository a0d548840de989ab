/*
 * Holds a result code and message as a Serializable object. The getters return the raw fields, so
 * the message can be null and the code defaults to 0.
 */
package com.welbelia.fun.ecard.model.bean;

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
