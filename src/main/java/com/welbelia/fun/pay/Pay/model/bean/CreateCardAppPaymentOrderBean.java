/*
 * Holds the reply to creating a payment order: an int result code and a message, plus the new
 * order's code, total amount and countdown time as strings. The three string getters return ""
 * instead of null, but the message getter does not.
 */
package com.welbelia.fun.pay.Pay.model.bean;

public class CreateCardAppPaymentOrderBean {
    private String OrdersCode;
    private String TotalAmount;
    private String CountdownTime;
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getOrdersCode() {
        return OrdersCode!=null?OrdersCode:"";
    }

    public String getTotalAmount() {
        return TotalAmount!=null?TotalAmount:"";
    }

    public String getCountdownTime() {
        return CountdownTime!=null?CountdownTime:"";
    }
}
