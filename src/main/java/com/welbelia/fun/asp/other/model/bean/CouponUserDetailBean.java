/*
 * Holds one coupon's detail for a user, together with a list of user coupons and a list of usage
 * entries. Getters shield callers from nulls: String getters turn a null field into "" and list
 * getters return a fresh empty ArrayList, so a value that reads as empty may simply be absent.
 * getStatus reports status 5 as 1. The two booking-date getters parse their stored strings with
 * Joda-Time and shift the result into the Asia/Bangkok zone. Several fields have no setter here
 * and keep their Java defaults (0 or null) unless written by means outside these methods.
 */
package com.welbelia.fun.asp.other.model.bean;

import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CouponUserDetailBean implements Serializable {
    /**
     * May be null; read it through getUserCouponList, which substitutes an empty list.
     */
    private List<UserCouponBean> UserCouponList;
    private int CouponCount;
    private long CouponUserId;
    private long CouponTypeId;
    private String CouponImg;
    private String TypeName;
    private int CouponType;
    private int CouponUseTimes;
    private int ValidityTrue;//是否在有效期内(1：是；2：否)
    private String ValidityStart;
    private String ValidityEnd;
    private double CouponMoney;
    private float CouponCutOff;
    private int GetWay;
    private String CouponNo;
    private int Status;//优惠券状态(1:可用 2:无效;3:停用,删除;4:未开始营业优惠券;5:未到优惠券使用期)
    private String Remark;
    private String AddTime;
    private String CouponDesc;
    private String CouponConditions;
    private String QrCode;
    private String BarCode;
    private String CurrentServerTime;
    private String LevelTypeName;
    private String StartTime;
    private String EndTime;
    private int SellIntegral;
    private int MyCouponCount;
    private String QrCordExpiresTime;
    private int CanBookingCount;
    /**
     * Kept as the raw string, with no setter in this class; getAvailableBookingDateStart parses it
     * again on every call.
     */
    private String AvailableBookingDateStart;
    private String AvailableBookingDateEnd;
    private List<UsedListBean> UsedList;

    /**
     * Parses the stored string with Joda's DateTime(Object) constructor on each call, then moves
     * the result to Asia/Bangkok (UTC+7) without changing the instant: a value at 17:00 UTC comes
     * back as 00:00 the next day. A string Joda cannot parse throws IllegalArgumentException, and
     * Joda takes a null field as the current time.
     */
    public DateTime getAvailableBookingDateStart() {
        return new DateTime(AvailableBookingDateStart).withZone(DateTimeZone.forID("Asia/Bangkok"));
    }

    /**
     * Uses the same parsing and zone shift as getAvailableBookingDateStart, applied to
     * AvailableBookingDateEnd; nothing here compares the end with the start.
     */
    public DateTime getAvailableBookingDateEnd() {
        return new DateTime(AvailableBookingDateEnd).withZone(DateTimeZone.forID("Asia/Bangkok"));
    }

    public void setCouponTypeId(long couponTypeId) {
        CouponTypeId = couponTypeId;
    }

    /**
     * StartTime and EndTime have no setters in this class, so these getters return "" unless the
     * fields were filled outside these methods.
     */
    public String getStartTime() {
        return StartTime == null ? "" : StartTime;
    }

    public String getEndTime() {
        return EndTime == null ? "" : EndTime;
    }

    public long getCouponTypeId() {
        return CouponTypeId;
    }

    public int getMyCouponCount() {
        return MyCouponCount;
    }

    public void setMyCouponCount(int myCouponCount) {
        MyCouponCount = myCouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }

    public String getQrCordExpiresTime() {
        return QrCordExpiresTime == null ? "" : QrCordExpiresTime;
    }

    public void setQrCordExpiresTime(String qrCordExpiresTime) {
        QrCordExpiresTime = qrCordExpiresTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public int getSellIntegral() {
        return SellIntegral;
    }

    public String getSellIntegralStr() {
        return Ecard_Helper_Money.Date_Transform_ToDateTime(SellIntegral);
    }

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }

    public String getLevelTypeName() {
        return LevelTypeName == null ? "" : LevelTypeName;
    }

    public int getCanBookingCount() {
        return CanBookingCount;
    }

    /**
     * When the field is null, each call returns a new empty list, so items added to it are not
     * kept; call setUserCouponList first for changes to stick.
     */
    public List<UserCouponBean> getUserCouponList() {
        return UserCouponList == null ? new ArrayList<UserCouponBean>() : UserCouponList;
    }

    public void setUserCouponList(List<UserCouponBean> userCouponList) {
        UserCouponList = userCouponList;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public long getCouponUserId() {
        return CouponUserId;
    }

    public void setCouponUserId(long couponUserId) {
        CouponUserId = couponUserId;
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

    public double getCouponMoney() {
        return CouponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        CouponMoney = couponMoney;
    }

    public float getCouponCutOff() {
        return CouponCutOff;
    }

    public void setCouponCutOff(float couponCutOff) {
        CouponCutOff = couponCutOff;
    }

    public int getGetWay() {
        return GetWay;
    }

    public void setGetWay(int getWay) {
        GetWay = getWay;
    }

    public String getCouponNo() {
        return CouponNo == null ? "" : CouponNo;

    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    /**
     * A stored 5 comes back as 1 and any other value is unchanged, so 3 stays 3. setStatus still
     * stores the raw value, and this class has no getter that returns it.
     */
    public int getStatus() {
        //状态 5 按 1（可用）返回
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

    public String getQrCode() {
        return QrCode == null ? "" : QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    public String getBarCode() {
        return BarCode == null ? "" : BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * Returns the UsedList field, or a fresh empty ArrayList when it is null; the class has no
     * setter for UsedList.
     */
    public List<UsedListBean> getUserList() {
        return UsedList == null ? new ArrayList<UsedListBean>() : UsedList;
    }
}
