/*
 * Holds the reply to a payment-token request: a ResultType and message, plus the string parameters
 * the view receives for the payment step, such as app and partner ids, nonce, timestamp,
 * signature, merchant and terminal numbers, order parameters and a pay URL. Every String getter
 * except getResultMessage returns "" for a null field, so callers can read token fields without
 * null checks.
 */
package com.welbelia.fun.pay.Pay.model.bean;

public class CardAppPaymentToken {
    /**
     * In the presenter, 1 leads to the token UI, 2 to the token-failure UI, and any other value
     * only shows ResultMessage as a toast.
     */
    private int ResultType;
    private String ResultMessage;
    private String Payway;
    private String token_id;
    private String App_id;
    private String DualWallet;
    private String sign;
    private String partnerId;
    private String noncestr;
    private String timestamp;
    private String merchant_no;
    private String terminal_no;
    private String orderParam;
    private String PayUrl;

    /**
     * The order's code and total amount come in the same reply as the token parameters.
     */
    private String OrdersCode;
    private String TotalAmount;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getPayway() {
        return Payway!=null?Payway:"";
    }

    public String getToken_id() {
        return token_id!=null?token_id:"";
    }

    public String getApp_id() {
        return App_id!=null?App_id:"";
    }

    public String getDualWallet() {
        return DualWallet!=null?DualWallet:"";
    }

    public String getSign() {
        return sign!=null?sign:"";
    }

    public String getPartnerId() {
        return partnerId!=null?partnerId:"";
    }

    public String getNoncestr() {
        return noncestr!=null?noncestr:"";
    }

    public String getTimestamp() {
        return timestamp!=null?timestamp:"";
    }

    public String getMerchant_no() {
        return merchant_no!=null?merchant_no:"";
    }

    public String getTerminal_no() {
        return terminal_no!=null?terminal_no:"";
    }

    public String getOrderParam() {
        return orderParam!=null?orderParam:"";
    }

    public String getOrdersCode() {
        return OrdersCode!=null?OrdersCode:"";
    }

    public String getTotalAmount() {
        return TotalAmount!=null?TotalAmount:"";
    }

    public String getPayUrl() {
        return PayUrl!=null?PayUrl:"";
    }
}
