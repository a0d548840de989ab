/*
 * Result of a reward redemption: a result type code, the coupon-user id, and a message that reads
 * as "" when absent.
 */
package com.welbelia.fun.rewards.other.model.bean;

public class RewardResultBean {
    private int ResultType;
    private long CouponUserId;
    private String ResultMessage;

    public long getCouponUserId() {
        return CouponUserId;
    }

    /**
     * CouponUseByRewardPresenter treats 1 as success and shows getResultMessage for any other
     * value.
     */
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        if (ResultMessage == null) {
            return "";
        }
        return ResultMessage;
    }
}
