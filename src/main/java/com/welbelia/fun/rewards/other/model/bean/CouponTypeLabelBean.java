/*
 * Carries a coupon label's id, name and activity image URL. It has setters, so the values can be
 * built in code as well as read.
 */
package com.welbelia.fun.rewards.other.model.bean;

public class CouponTypeLabelBean {
    private long LabelId;
    private String LabelName;
    private String ImageUrl;//活动图url

    public long getLabelId() {
        return LabelId;
    }

    /**
     * Returns "" when no name was set. getImageUrl does the same for a null URL.
     */
    public String getLabelName() {
        if (LabelName == null) {
            return "";
        }
        return LabelName;
    }

    public String getImageUrl() {
        if (ImageUrl == null) {
            return "";
        }
        return ImageUrl;
    }

    public void setLabelId(long labelId) {
        LabelId = labelId;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
