/*
 * Describes a coupon type with its validity settings, prices in SellMoney and SellIntegral,
 * counts, status and nested coupon, point and used-entry lists, and can be passed between Android
 * components as a Parcelable or written by Java serialization. Getters shield callers from nulls
 * by returning "" or a fresh empty list, and some reshape values: getStatus folds 5 into 1,
 * getCouponCutOff truncates to int, and the Str getters pass amounts through Ecard_Helper_Money.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back by position.
 */
package com.welbelia.fun.asp.other.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.fun.ecard.model.bean.CouponListBean;
import com.welbelia.fun.ecard.model.bean.PointListBean;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so its fields must stay readable by Java
 * serialization and by the hand-written Parcel code below.
 */
public class CouponTypeBean implements Serializable, Parcelable {

    /**
     * Fixed explicitly so that Java serialization keeps accepting previously written instances
     * after compatible field changes, instead of deriving a new UID from the class's members.
     */
    static final long serialVersionUID = -6839039044251040218L;
    private long CouponTypeId;
    private String TypeName,
            CouponImg,
            ValidityStart, ValidityEnd,
            CouponDesc, CouponConditions;
    /**
     * All of these ints read 0 until set or unparcelled; Num is the multiplier used by
     * getSellMoneyNumStr and getSellIntegralNumStr.
     */
    private int CouponType,
            CouponUseTimes,
            ValidityTrue,
            ValidityBasis,
            ValidityNum,
            ValidityType,
            GetWay,
            DayNum,
            SellIntegral,
            CouponNum, CouponCount, CanBookingCount, MyCouponCount, Num, DataType, Status;
    /**
     * getCouponMoney and getSellMoney return the raw doubles, while getCouponMoneyStrV2 and the
     * getSellMoneyStr getters format them through Ecard_Helper_Money.
     */
    private double CouponMoney, SellMoney;
    /**
     * Stored as a float, but getCouponCutOff hands callers only its truncated int part.
     */
    private float CouponCutOff;
    private boolean IsContinuous, PointNotSupported, CashNotSupported, CanExchange;

    private String StartTime,
            EndTime,
            CouponNo,
            Remark,
            AddTime,
            LevelTypeName;
    private long CouponUserId;
    /**
     * These lists may stay null; their getters replace null with a new empty list on each call.
     */
    private List<CouponListBean> CouponList;
    private List<PointListBean> PointList;
    private List<UsedListBean> UsedList;
    /**
     * CurrentServerTime is written last and read last in the Parcel, so a field appended at the
     * end must go after it in both writeToParcel and the Parcel constructor.
     */
    private String CurrentServerTime;

    /**
     * No method here assigns CanBookingCount, PointNotSupported, CashNotSupported, DataType,
     * CouponList or PointList except the Parcel constructor.
     */
    public int getCanBookingCount() {
        return CanBookingCount;
    }

    public boolean isPointNotSupported() {
        return PointNotSupported;
    }

    public boolean isCashNotSupported() {
        return CashNotSupported;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }

    public int getMyCouponCount() {
        return MyCouponCount;
    }

    public void setMyCouponCount(int myCouponCount) {
        MyCouponCount = myCouponCount;
    }

    /**
     * The empty list returned on null is not kept, so adding to it does not change the bean.
     */
    public List<CouponListBean> getCouponList() {
        return CouponList == null ? new ArrayList<>() : CouponList;
    }

    public List<PointListBean> getPointList() {
        return PointList == null ? new ArrayList<>() : PointList;
    }

    public int getDataType() {
        return DataType;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    /**
     * Formats SellMoney through Ecard_Helper_Money.Date_Transform_ToDateTime; getSellMoneyStrV2
     * applies the V2 formatter to the same value.
     */
    public String getSellMoneyStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellMoney);
    }

    public String getSellMoneyStrV2() {
        return Ecard_Helper_Money.Date_Transform_ToDateTimeV2(SellMoney);
    }

    /**
     * Formats the total for Num items: SellMoney 12.5 with Num 3 passes 37.5 to the formatter, and
     * Num 0 passes 0.
     */
    public String getSellMoneyNumStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellMoney * Num);
    }

    public String getStartTime() {
        return StartTime == null ? "" : StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime == null ? "" : EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public long getCouponUserId() {
        return CouponUserId;
    }

    public void setCouponUserId(long couponUserId) {
        CouponUserId = couponUserId;
    }

    public String getCouponNo() {
        return CouponNo == null ? "" : CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    /**
     * Reports a stored 5 as 1 and any other value unchanged. writeToParcel still writes the raw
     * field, so a 5 survives parceling and is folded again only on read.
     */
    public int getStatus() {
        return Status == 5 ? 1 : Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getRemark() {
        return Remark == null ? "" : Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAddTime() {
        return AddTime == null ? "" : AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * Backed by the UsedList field despite the getUserList and setUserList names.
     */
    public List<UsedListBean> getUserList() {
        return UsedList == null ? new ArrayList<>() : UsedList;
    }

    public void setUserList(List<UsedListBean> userList) {
        UsedList = userList;
    }

    public String getLevelTypeName() {
        return LevelTypeName == null ? "" : LevelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        LevelTypeName = levelTypeName;
    }

    public boolean isCanExchange() {
        return CanExchange;
    }

    public void setCanExchange(boolean canExchange) {
        CanExchange = canExchange;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public long getCouponTypeId() {
        return CouponTypeId;
    }

    public void setCouponTypeId(long couponTypeId) {
        CouponTypeId = couponTypeId;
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

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    public int getCouponUseTimes() {
        return CouponUseTimes;
    }

    public void setCouponUseTimes(int couponUseTimes) {
        CouponUseTimes = couponUseTimes;
    }

    public int getValidityTrue() {
        return ValidityTrue;
    }

    public void setValidityTrue(int validityTrue) {
        ValidityTrue = validityTrue;
    }

    public int getValidityBasis() {
        return ValidityBasis;
    }

    public void setValidityBasis(int validityBasis) {
        ValidityBasis = validityBasis;
    }

    public String getValidityStart() {
        return ValidityStart == null ? "" : ValidityStart;
    }

    public void setValidityStart(String validityStart) {
        ValidityStart = validityStart;
    }

    public String getValidityEnd() {
        return ValidityEnd == null ? "" : ValidityEnd;
    }

    public void setValidityEnd(String validityEnd) {
        ValidityEnd = validityEnd;
    }

    public int getValidityNum() {
        return ValidityNum;
    }

    public void setValidityNum(int validityNum) {
        ValidityNum = validityNum;
    }

    public int getValidityType() {
        return ValidityType;
    }

    public void setValidityType(int validityType) {
        ValidityType = validityType;
    }

    public double getCouponMoney() {
        return CouponMoney;
    }

    public String getCouponMoneyStrV2() {
        return Ecard_Helper_Money.Date_Transform_ToDateTimeV2(CouponMoney);
    }

    public void setCouponMoney(double couponMoney) {
        CouponMoney = couponMoney;
    }

    /**
     * The cast truncates toward zero: 8.5 yields 8 and 9.99 yields 9, while the full float is kept
     * in the field and in the Parcel.
     */
    public int getCouponCutOff() {
        return (int) CouponCutOff;
    }

    public void setCouponCutOff(float couponCutOff) {
        CouponCutOff = couponCutOff;
    }

    public String getCouponDesc() {
        return CouponDesc == null ? "" : CouponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        CouponDesc = couponDesc;
    }

    public String getCouponConditions() {
        return CouponConditions == null ? "" : CouponConditions;
    }

    public void setCouponConditions(String couponConditions) {
        CouponConditions = couponConditions;
    }

    public int getGetWay() {
        return GetWay;
    }

    public void setGetWay(int getWay) {
        GetWay = getWay;
    }

    public int getDayNum() {
        return DayNum;
    }

    public void setDayNum(int dayNum) {
        DayNum = dayNum;
    }

    public boolean getIsContinuous() {
        return IsContinuous;
    }

    public void setIsContinuous(boolean isContinuous) {
        IsContinuous = isContinuous;
    }

    public int getSellIntegral() {
        return SellIntegral;
    }

    public String getSellIntegralStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellIntegral);
    }

    /**
     * SellIntegral * Num is computed in int arithmetic before formatting, so 200 with Num 3 gives
     * 600, and a product beyond Integer.MAX_VALUE wraps to a negative value.
     */
    public String getSellIntegralNumStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellIntegral * Num);
    }

    public void setSellIntegral(int sellIntegral) {
        SellIntegral = sellIntegral;
    }

    public double getSellMoney() {
        return SellMoney;
    }

    public void setSellMoney(double sellMoney) {
        SellMoney = sellMoney;
    }

    public int getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(int couponNum) {
        CouponNum = couponNum;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
     * keeps new CouponTypeBean() available.
     */
    public CouponTypeBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.CouponTypeId);
        dest.writeString(this.TypeName);
        dest.writeString(this.CouponImg);
        dest.writeInt(this.CouponType);
        dest.writeInt(this.CouponUseTimes);
        dest.writeInt(this.ValidityTrue);
        dest.writeInt(this.ValidityBasis);
        dest.writeString(this.ValidityStart);
        dest.writeString(this.ValidityEnd);
        dest.writeInt(this.ValidityNum);
        dest.writeInt(this.ValidityType);
        dest.writeDouble(this.CouponMoney);
        dest.writeFloat(this.CouponCutOff);
        dest.writeString(this.CouponDesc);
        dest.writeString(this.CouponConditions);
        dest.writeInt(this.GetWay);
        dest.writeInt(this.DayNum);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte(this.IsContinuous ? (byte) 1 : (byte) 0);
        dest.writeInt(this.SellIntegral);
        dest.writeDouble(this.SellMoney);
        dest.writeInt(this.CouponNum);
        dest.writeInt(this.CouponCount);
        dest.writeInt(this.CanBookingCount);
        dest.writeInt(this.MyCouponCount);
        dest.writeByte(this.PointNotSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CashNotSupported ? (byte) 1 : (byte) 0);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeInt(this.Num);
        dest.writeInt(this.DataType);
        // writeTypedList writes a -1 marker for a null list, so createTypedArrayList reads it back
        // as null, which the list getters then turn into an empty list.
        dest.writeTypedList(this.CouponList);
        dest.writeTypedList(this.PointList);
        dest.writeLong(this.CouponUserId);
        dest.writeString(this.CouponNo);
        dest.writeInt(this.Status);
        dest.writeString(this.Remark);
        dest.writeString(this.AddTime);
        dest.writeByte(this.CanExchange ? (byte) 1 : (byte) 0);
        dest.writeString(this.LevelTypeName);
        dest.writeTypedList(this.UsedList);
        dest.writeString(this.CurrentServerTime);
    }

    /**
     * Used by CREATOR to rebuild an instance; each read must match the type and position of the
     * corresponding write in writeToParcel.
     */
    protected CouponTypeBean(Parcel in) {
        this.CouponTypeId = in.readLong();
        this.TypeName = in.readString();
        this.CouponImg = in.readString();
        this.CouponType = in.readInt();
        this.CouponUseTimes = in.readInt();
        this.ValidityTrue = in.readInt();
        this.ValidityBasis = in.readInt();
        this.ValidityStart = in.readString();
        this.ValidityEnd = in.readString();
        this.ValidityNum = in.readInt();
        this.ValidityType = in.readInt();
        this.CouponMoney = in.readDouble();
        this.CouponCutOff = in.readFloat();
        this.CouponDesc = in.readString();
        this.CouponConditions = in.readString();
        this.GetWay = in.readInt();
        this.DayNum = in.readInt();
        // Any nonzero byte reads as true, matching the 1/0 encoding on write.
        this.IsContinuous = in.readByte() != 0;
        this.SellIntegral = in.readInt();
        this.SellMoney = in.readDouble();
        this.CouponNum = in.readInt();
        this.CouponCount = in.readInt();
        this.CanBookingCount = in.readInt();
        this.MyCouponCount = in.readInt();
        this.PointNotSupported = in.readByte() != 0;
        this.CashNotSupported = in.readByte() != 0;
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.Num = in.readInt();
        this.DataType = in.readInt();
        // Elements are rebuilt through each element class's CREATOR, so CouponListBean,
        // PointListBean and UsedListBean must stay Parcelable.
        this.CouponList = in.createTypedArrayList(CouponListBean.CREATOR);
        this.PointList = in.createTypedArrayList(PointListBean.CREATOR);
        this.CouponUserId = in.readLong();
        this.CouponNo = in.readString();
        this.Status = in.readInt();
        this.Remark = in.readString();
        this.AddTime = in.readString();
        this.CanExchange = in.readByte() != 0;
        this.LevelTypeName = in.readString();
        this.UsedList = in.createTypedArrayList(UsedListBean.CREATOR);
        this.CurrentServerTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances; newArray sizes the arrays
     * used for typed-array reads.
     */
    public static final Parcelable.Creator<CouponTypeBean> CREATOR = new Parcelable.Creator<CouponTypeBean>() {
        @Override
        public CouponTypeBean createFromParcel(Parcel source) {
            return new CouponTypeBean(source);
        }

        @Override
        public CouponTypeBean[] newArray(int size) {
            return new CouponTypeBean[size];
        }
    };
}
