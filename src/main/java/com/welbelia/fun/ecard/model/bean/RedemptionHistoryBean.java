/*
 * Describes one redemption history row with name, day, time and coupon text. The fields are
 * public, so direct reads can see null, while every getter returns an empty string in that case.
 */
package com.welbelia.fun.ecard.model.bean;

public class RedemptionHistoryBean {
    public String name;
    public String today;
    public String time;
    public String coupon;

    /**
     * The parameters come in the order name, today, coupon, time, which differs from the field
     * order. Callers must therefore pass the coupon before the time.
     */
    public RedemptionHistoryBean(String name, String today, String coupon, String time) {
        this.name = name;
        this.today = today;
        this.time = time;
        this.coupon = coupon;
    }


    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToday() {
        if (today == null) {
            return "";
        }

        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getCoupon() {
        if (coupon == null) {
            return "";
        }

        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getTime() {
        if (time == null) {
            return "";
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
