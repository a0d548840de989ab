/*
 * Holds one user coupon: its number, use count, validity window, status, remark, codes and booking
 * data. String getters return "" for null. getStatus reports status 5 as 1, while getStatusV2
 * returns the stored value. The full constructor fills eleven fields but not QrCordExpiresTime,
 * BookingStatus or isCanBooking. BookingStatus and isCanBooking have no setters in this class, so
 * they stay 0 and false unless set outside these methods.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.io.Serializable;

public class UserCouponBean implements Serializable {
    private long CouponUserId;
    private String CouponNo;
    private int CouponUseTimes;
    private int ValidityTrue;//是否在有效期内(1：是；2：否)
    private String ValidityStart;
    private String ValidityEnd;
    private int Status;//优惠券状态(1:可用 2:无效;3:停用,删除;4:未开始营业优惠券;5:未到优惠券使用期)
    private String Remark;
    private String QrCordExpiresTime;
    private String LevelTypeName;
    private String QrCode;
    private String BarCode;

    private int     BookingStatus;// 1备注 2现在预约
    private boolean isCanBooking;

    public boolean isCanBooking() {
        return isCanBooking;
    }

    public String getQrCordExpiresTime() {
        return QrCordExpiresTime == null ? "" : QrCordExpiresTime;
    }

    public void setQrCordExpiresTime(String qrCordExpiresTime) {
        QrCordExpiresTime = qrCordExpiresTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public UserCouponBean() {}

    /**
     * Parameters map one to one onto the same-named fields in this order. QrCordExpiresTime is not
     * among them and stays null, which getQrCordExpiresTime reports as "".
     */
    public UserCouponBean(long couponUserId, String couponNo, int couponUseTimes, int validityTrue, String validityStart, String validityEnd, int status, String remark, String levelTypeName, String qrCode, String barCode) {
        CouponUserId = couponUserId;
        CouponNo = couponNo;
        CouponUseTimes = couponUseTimes;
        ValidityTrue = validityTrue;
        ValidityStart = validityStart;
        ValidityEnd = validityEnd;
        Status = status;
        Remark = remark;
        LevelTypeName = levelTypeName;
        QrCode = qrCode;
        BarCode = barCode;
    }

    public String getRemark() {
        return Remark == null ? "" : Remark;
    }

    public String getLevelTypeName() {
        return LevelTypeName == null ? "" : LevelTypeName;
    }

    public long getCouponUserId() {
        return CouponUserId;
    }

    public String getCouponNo() {
        return CouponNo == null ? "" : CouponNo;
    }

    public int getCouponUseTimes() {
        return CouponUseTimes;
    }

    public int getValidityTrue() {
        return ValidityTrue;
    }

    public String getValidityStart() {
        return ValidityStart == null ? "" : ValidityStart;
    }

    public String getValidityEnd() {
        return ValidityEnd == null ? "" : ValidityEnd;
    }

    public int getStatus() {
        //状态 5 按 1（可用）返回，原始值见 getStatusV2
        return Status == 5 ? 1 : Status;
    }

    /**
     * Returns Status as stored, so a 5 comes back as 5 where getStatus gives 1.
     */
    public int getStatusV2(){ return Status;}

    public String getQrCode() {
        return QrCode == null ? "" : QrCode;
    }

    public String getBarCode() {
        return BarCode == null ? "" : BarCode;
    }

    public int getBookingStatus() {
        return BookingStatus;
    }
}
