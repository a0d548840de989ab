/*
 * Holds one points-sale item: id, name, sort index, face value, sell price, image and description.
 * It can travel between Android components as a Parcelable. The text getters turn null into an
 * empty string. The two Str getters pass the numeric amounts to
 * Ecard_Helper_Money.Date_Transform_ToDateTime for display, while the plain getters keep the raw
 * numbers. The parcel writer and the Parcel constructor must stay in step field by field.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

public class PointSaleBean implements Parcelable {

    private long IntegralFaceValueId;
    private String Name;
    private int OrderIndex;
    private int FaceValue;
    private double SellMoney;
    private String ImageUrl;
    private String PointDesc;

    public void setIntegralFaceValueId(long integralFaceValueId) {
        IntegralFaceValueId = integralFaceValueId;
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

    /**
     * FaceValue is an int but SellMoney is a double, so Java picks whichever helper overload or
     * widening fits each argument type.
     */
    public String getFaceValueStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(FaceValue);
    }

    public double getSellMoney() {
        return SellMoney;
    }

    public String getSellMoneyStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellMoney);
    }

    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }

    public String getPointDesc() {
        return PointDesc == null ? "" : PointDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven values go out in this exact sequence: long, String, int, int, double, String, String.
     * A new field has to be appended at the same place here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.IntegralFaceValueId);
        dest.writeString(this.Name);
        dest.writeInt(this.OrderIndex);
        dest.writeInt(this.FaceValue);
        dest.writeDouble(this.SellMoney);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.PointDesc);
    }

    public PointSaleBean() {
    }

    /**
     * Each read assumes the writer's order. If one int read were skipped, FaceValue would get
     * OrderIndex's value, and every later field would shift with it.
     */
    protected PointSaleBean(Parcel in) {
        this.IntegralFaceValueId = in.readLong();
        this.Name = in.readString();
        this.OrderIndex = in.readInt();
        this.FaceValue = in.readInt();
        this.SellMoney = in.readDouble();
        this.ImageUrl = in.readString();
        this.PointDesc = in.readString();
    }

    public static final Parcelable.Creator<PointSaleBean> CREATOR = new Parcelable.Creator<PointSaleBean>() {
        @Override
        public PointSaleBean createFromParcel(Parcel source) {
            return new PointSaleBean(source);
        }

        @Override
        public PointSaleBean[] newArray(int size) {
            return new PointSaleBean[size];
        }
    };
}
