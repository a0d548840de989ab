/*
 * Holds the same points fields as PointSaleBean but without Parcel support or setters, so only the
 * getters are declared. Null text fields come back as empty strings.
 */
package com.welbelia.fun.ecard.model.bean;

import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

public class PointsBean {

    private long IntegralFaceValueId;
    private String Name;
    private int OrderIndex;
    private int FaceValue;
    private double SellMoney;
    private String ImageUrl;
    private String PointDesc;

    /**
     * The sell price is formatted by the same Ecard_Helper_Money call that PointSaleBean uses.
     * getSellMoney still returns the raw double.
     */
    public String getSellMoneyStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellMoney);
    }

    public long getIntegralFaceValueId() {
        return IntegralFaceValueId;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public int getFaceValue() {
        return FaceValue;
    }

    public double getSellMoney() {
        return SellMoney;
    }

    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }

    public String getPointDesc() {
        return PointDesc == null ? "" : PointDesc;
    }
}
