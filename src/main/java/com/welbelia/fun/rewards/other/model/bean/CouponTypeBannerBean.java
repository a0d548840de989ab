/*
 * Holds one coupon-type banner entry: title, label, image and link target, all read-only. It
 * implements BaseBuzObjDataManager.ResultType so it can be used as that manager's result type.
 */
package com.welbelia.fun.rewards.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class CouponTypeBannerBean implements BaseBuzObjDataManager.ResultType {
    private String LinkTitle;//产品名称
    private long LabelId;//卡种
    private String LabelName;//卡种
    private String ImageUrl;//横行图
    private int LinkType;//跳转类型
    private long LinkId;//跳转ID

    /**
     * The String getters return "" instead of null, so callers need no null check. The numeric
     * fields read 0 when the data never filled them.
     */
    public String getLinkTitle() {
        if (LinkTitle == null) {
            return "";
        }
        return LinkTitle;
    }


    public long getLabelId() {
        return LabelId;
    }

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

    public int getLinkType() {
        return LinkType;
    }

    public long getLinkId() {
        return LinkId;
    }


}
