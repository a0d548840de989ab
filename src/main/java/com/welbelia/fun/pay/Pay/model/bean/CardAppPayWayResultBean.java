/*
 * Carries a server reply's result code and message; the message getter can return null.
 */
package com.welbelia.fun.pay.Pay.model.bean;

public class CardAppPayWayResultBean {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
