/*
 * Wraps a server time string and a list of user coupons, returning "" and a fresh empty list in
 * place of null; neither field has a setter.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponUserStatusBean {
    private String                  CurrentServerTime;
    private List<UserCouponBean>    CouponUserList;

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public List<UserCouponBean> getCouponUserList() {
        return CouponUserList == null ? new ArrayList<UserCouponBean>() : CouponUserList;
    }
}
