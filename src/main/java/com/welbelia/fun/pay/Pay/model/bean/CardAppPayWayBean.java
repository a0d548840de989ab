/*
 * Holds one selectable pay way (display name, tips, logo, config key id, status, offline flag, pay
 * way code). The presenter hands a list of these to the view. The fields are package-private and
 * have no setters, and each String getter returns "" in place of null.
 */
package com.welbelia.fun.pay.Pay.model.bean;

public class CardAppPayWayBean {
    String ShowName;
    String ShowTips;
    String Logo;
    String PayConfigKeyId;
    int Status;
    boolean IsOfflinePay;
    String PayWay;

    public String getShowName() {
        return ShowName!=null?ShowName:"";
    }

    public String getShowTips() {
        return ShowTips!=null?ShowTips:"";
    }

    public String getLogo() {
        return Logo!=null?Logo:"";
    }

    public String getPayConfigKeyId() {
        return PayConfigKeyId!=null?PayConfigKeyId:"";
    }

    public int getStatus() {
        return Status;
    }

    public boolean isOfflinePay() {
        return IsOfflinePay;
    }

    public String getPayWay() {
        return PayWay!=null?PayWay:"";
    }
}
