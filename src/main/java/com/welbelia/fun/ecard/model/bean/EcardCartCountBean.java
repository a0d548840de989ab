/*
 * Read-only result of a cart count query: a count, a result type and a message, with the message
 * returned as "" when null.
 */
package com.welbelia.fun.ecard.model.bean;

public class EcardCartCountBean {

    private int Cou;
    private int ResultType;
    private String ResultMessage;

    public int getCou() {
        return Cou;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage == null ? "" : ResultMessage;
    }

}
