/*
 * Describes one cart line (coupon type id, quantity, name, image, price in points and in money,
 * and two payment flags) and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle six fields in the same fixed order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

public class EcardCartBean implements Parcelable {
    private long CouponTypeId;
    private int Num;
    private String TypeName;
    private String CouponImg;
    private long SellIntegral;
    private double SellMoney;
    private boolean CashNotSupported;
    private boolean PointNotSupported;

    public boolean isPointNotSupported() {
        return PointNotSupported;
    }

    public boolean isCashNotSupported() {
        return CashNotSupported;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, including when this
     * bean is an element of the typed list in EcardCartListBean.
     */
    public static final Parcelable.Creator<EcardCartBean> CREATOR = new Parcelable.Creator<EcardCartBean>() {
        @Override
        public EcardCartBean createFromParcel(Parcel source) {
            return new EcardCartBean(source);
        }

        @Override
        public EcardCartBean[] newArray(int size) {
            return new EcardCartBean[size];
        }
    };

    public long getCouponTypeId() {
        return CouponTypeId;
    }

    public void setCouponTypeId(long couponTypeId) {
        CouponTypeId = couponTypeId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getTypeName() {
        return TypeName == null ? "" : TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getCouponImg() {
        return CouponImg == null ? "" : CouponImg;
    }

    public void setCouponImg(String couponImg) {
        CouponImg = couponImg;
    }

    public long getSellIntegral() {
        return SellIntegral;
    }

    public void setSellIntegral(long sellIntegral) {
        SellIntegral = sellIntegral;
    }

    /**
     * Formats SellIntegral through Ecard_Helper_Money.Date_Transform_ToDateTime; getSellMoneyStr
     * does the same with the double money value.
     */
    public String getSellIntegralStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellIntegral);
    }

    public double getSellMoney() {
        return SellMoney;
    }

    public String getSellMoneyStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellMoney);
    }

    public void setSellMoney(double sellMoney) {
        SellMoney = sellMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.CouponTypeId);
        dest.writeInt(this.Num);
        dest.writeString(this.TypeName);
        dest.writeString(this.CouponImg);
        dest.writeLong(this.SellIntegral);
        dest.writeDouble(this.SellMoney);
    }

    public EcardCartBean() {
    }

    protected EcardCartBean(Parcel in) {
        this.CouponTypeId = in.readLong();
        this.Num = in.readInt();
        this.TypeName = in.readString();
        this.CouponImg = in.readString();
        this.SellIntegral = in.readLong();
        this.SellMoney = in.readDouble();
    }
}
