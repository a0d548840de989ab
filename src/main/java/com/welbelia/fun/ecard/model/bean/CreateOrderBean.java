/*
 * Holds the Parcelable result of creating an order. It carries a result code and message, an order
 * code, a total as a double, a total in points as an int, a pay code, a source order code, an
 * amount kept as a string, and two boolean flags. There are no setters, so within this class only
 * the Parcel constructor assigns the fields. Every string getter returns "" instead of null. A
 * Parcel round-trip works only while writeToParcel and the Parcel constructor handle the ten
 * values in the same sequence.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderBean implements Parcelable {
    private int ResultType;
    private String ResultMessage;
    private String OrderCode;
    private double Total;
    private int TotalPoints;
    private String PayCode;
    private String sourceOrdersCode;
    private String ActualAmount;
    /**
     * Both flags default to false when no value has been read.
     */
    private boolean PointNotSupported;
    private boolean CashNotSupported;

    public boolean isPointNotSupported() {
        return PointNotSupported;
    }

    public boolean isCashNotSupported() {
        return CashNotSupported;
    }

    public String getPayCode() {
        return PayCode == null ? "" : PayCode;
    }

    public String getSourceOrdersCode(){
        return sourceOrdersCode == null ? "" : sourceOrdersCode;
    }

    public String getActualAmount() {
        return ActualAmount == null ? "" : ActualAmount;
    }

    public double getTotal() {
        return Total;
    }

    public int getTotalPoints() {
        return TotalPoints;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage == null ? "" : ResultMessage;
    }

    public String getOrderCode() {
        return OrderCode == null ? "": OrderCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultType);
        dest.writeString(this.ResultMessage);
        dest.writeString(this.OrderCode);
        dest.writeDouble(this.Total);
        dest.writeInt(this.TotalPoints);
        dest.writeString(this.PayCode);
        dest.writeString(this.sourceOrdersCode);
        dest.writeString(this.ActualAmount);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.PointNotSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CashNotSupported ? (byte) 1 : (byte) 0);
    }

    public CreateOrderBean() {
    }

    /**
     * This reader must match writeToParcel value for value. Any non-zero byte reads back as true.
     */
    protected CreateOrderBean(Parcel in) {
        this.ResultType = in.readInt();
        this.ResultMessage = in.readString();
        this.OrderCode = in.readString();
        this.Total = in.readDouble();
        this.TotalPoints = in.readInt();
        this.PayCode = in.readString();
        this.sourceOrdersCode = in.readString();
        this.ActualAmount = in.readString();
        this.PointNotSupported = in.readByte() != 0;
        this.CashNotSupported = in.readByte() != 0;
    }

    /**
     * Parcelable requires this CREATOR. newArray returns an array whose slots are all null.
     */
    public static final Creator<CreateOrderBean> CREATOR = new Creator<CreateOrderBean>() {
        @Override
        public CreateOrderBean createFromParcel(Parcel source) {
            return new CreateOrderBean(source);
        }

        @Override
        public CreateOrderBean[] newArray(int size) {
            return new CreateOrderBean[size];
        }
    };
}
