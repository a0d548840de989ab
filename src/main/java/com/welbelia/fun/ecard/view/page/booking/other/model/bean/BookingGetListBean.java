/*
 * Carries one booking record as a flat set of fields: coupon, shop, time window, contact details,
 * status and timestamps. BookingGetListPresenter receives a list of these, and
 * BookingGetDetailPresenter receives a single one. Every String getter turns a null field into an
 * empty string, so callers can use the value without a null check. Primitive fields fall back to
 * the Java defaults of false or 0 when never set. Times, counts and codes are kept as raw strings,
 * and nothing here parses or validates them.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model.bean;

public class BookingGetListBean {
    /**
     * No setter is declared for this field or for ShopName, so within this class they can only be
     * read back through their getters.
     */
    private String BookingFeedback;

    public String getBookingFeedback() {
        if (BookingFeedback == null) {
            return "";
        }
        return BookingFeedback;
    }

    private String ShopName;

    public String getShopName() {
        if (ShopName == null) {
            return "";
        }
        return ShopName;
    }

    private String BookingRules;

    public String getBookingRules() {
        if (BookingRules == null) {
            return "";
        }
        return BookingRules;
    }

    public void setBookingRules(String bookingRules) {
        BookingRules = bookingRules;
    }

    /**
     * Stays false unless set, and is returned as stored with no link to Status.
     */
    private boolean BookingCanCancell;

    public boolean isBookingCanCancell() {
        return BookingCanCancell;
    }

    public void setBookingCanCancell(boolean bookingCanCancell) {
        BookingCanCancell = bookingCanCancell;
    }

    /**
     * A primitive long, so an unset id reads as 0 rather than null; BookingGetDetailPresenter
     * takes a record id of the same long type.
     */
    private long CouponBookingRecordId;

    public long getCouponBookingRecordId() {
        return CouponBookingRecordId;
    }

    public void setCouponBookingRecordId(long couponBookingRecordId) {
        CouponBookingRecordId = couponBookingRecordId;
    }

    private String CouponBookingRecordNo;

    public String getCouponBookingRecordNo() {
        if (CouponBookingRecordNo == null) {
            return "";
        }
        return CouponBookingRecordNo;
    }

    public void setCouponBookingRecordNo(String couponBookingRecordNo) {
        CouponBookingRecordNo = couponBookingRecordNo;
    }


    private String QrCode;

    public String getQrCode() {
        if (QrCode == null) {
            return "";
        }
        return QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    /**
     * The string ids here, such as ShopId and CouponTypeId, read as "" when unset, while
     * ShopListByCouponTypeIdBean keeps ShopId as a long.
     */
    private String UserId;

    public String getUserId() {
        if (UserId == null) {
            return "";
        }
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String CouponTypeId;

    public String getCouponTypeId() {
        if (CouponTypeId == null) {
            return "";
        }
        return CouponTypeId;
    }

    public void setCouponTypeId(String couponTypeId) {
        CouponTypeId = couponTypeId;
    }

    private String CouponTypeName;

    public String getCouponTypeName() {
        if (CouponTypeName == null) {
            return "";
        }
        return CouponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        CouponTypeName = couponTypeName;
    }

    private String CouponImg;

    public String getCouponImg() {
        if (CouponImg == null) {
            return "";
        }
        return CouponImg;
    }

    public void setCouponImg(String couponImg) {
        CouponImg = couponImg;
    }

    /**
     * Kept as a String rather than a number, so an unset count reads as "" and not 0, and any
     * arithmetic needs the caller to parse it first.
     */
    private String UseCount;

    public String getUseCount() {
        if (UseCount == null) {
            return "";
        }
        return UseCount;
    }

    public void setUseCount(String useCount) {
        UseCount = useCount;
    }

    private String ShopId;

    public String getShopId() {
        if (ShopId == null) {
            return "";
        }
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    /**
     * Start and end times are opaque strings; this class neither compares them nor checks that the
     * start comes before the end.
     */
    private String StartTime;

    public String getStartTime() {
        if (StartTime == null) {
            return "";
        }
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    private String EndTime;

    public String getEndTime() {
        if (EndTime == null) {
            return "";
        }
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    private String Name;

    public String getName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Surname;

    public String getSurname() {
        if (Surname == null) {
            return "";
        }
        return Surname;
    }

    public void setSurname(String surname) {
        Surname = surname;
    }

    /**
     * The phone number and AreaNumber are held in separate fields, and nothing here joins them.
     */
    private String PhoneNumber;

    public String getPhoneNumber() {
        if (PhoneNumber == null) {
            return "";
        }
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    private String AreaNumber;

    public String getAreaNumber() {
        if (AreaNumber == null) {
            return "";
        }
        return AreaNumber;
    }

    public void setAreaNumber(String areaNumber) {
        AreaNumber = areaNumber;
    }

    private String Email;

    public String getEmail() {
        if (Email == null) {
            return "";
        }
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    private String AdditionalRequest;

    public String getAdditionalRequest() {
        if (AdditionalRequest == null) {
            return "";
        }
        return AdditionalRequest;
    }

    public void setAdditionalRequest(String additionalRequest) {
        AdditionalRequest = additionalRequest;
    }

    /**
     * A primitive int, so an unset status reads as 0; StatusDesc is set independently, so nothing
     * here keeps the two fields in step.
     */
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private String StatusDesc;

    public String getStatusDesc() {
        if (StatusDesc == null) {
            return "";
        }
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    private String AddTime;

    public String getAddTime() {
        if (AddTime == null) {
            return "";
        }
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
