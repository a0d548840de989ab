/*
 * Holds one user's profile, contact, membership, token and door-access fields as a mutable bean,
 * with one getter and one setter per field and no other logic. Each setter stores its argument as
 * given and each getter returns the stored reference, so lists and objects are shared with the
 * caller and are not copied. Fields never set keep Java defaults: null for references, 0 for the
 * int fields and false for the boolean fields. No method checks its input, so null, empty or
 * out-of-range values pass straight through.
 */
package com.welbelia.fun.ecard.view.page.bean;

import java.util.List;

public class DataUserBean {

    /**
     * Starts at 0 until setUserId runs, and because it is a primitive int an unset id cannot be
     * told apart from an id that really is 0.
     */
    private int UserId;
    private String UserRole;
    private String UserName;
    private String FirstName;
    private String LastName;
    private String NickName;
    private String Avatar;
    private String MemberShipCardNumber;
    private String Gender;
    private String Tel;
    private String Email;
    private String CompanyName;
    private String Unit;
    private String Floor;
    private String AppPermission;
    private String UserToken;
    private String AccessToken;
    private String TagsList;
    private String Alias;
    /**
     * Kept as a String and never parsed here, so any comparison against the current time has to
     * parse it first, in whatever format the sender used.
     */
    private String AccessExpireTime;
    /**
     * Defaults to false, so a bean that was never filled in reads as not logged in on another
     * device.
     */
    private boolean OtherDeviceLogin;
    private String CICMemberQRCode;
    /**
     * A plain int with no unit attached in this class; it reads 0 when never set.
     */
    private int QRCodeEffectiveDuration;
    private String CICMemberImage;
    private int StampsNum;
    /**
     * Typed as Object, so callers must check the runtime type and cast whatever was stored; it
     * stays null until set.
     */
    private Object LevelTypeName;
    /**
     * Both flags carry an is prefix in the field name itself, so their getters come out as
     * isIsHasReportRepair and isIsHasVisitorInvitation; under JavaBeans naming those getters
     * expose properties called isHasReportRepair and isHasVisitorInvitation.
     */
    private boolean isHasReportRepair;
    private boolean isHasVisitorInvitation;
    private String ClubCardNo;
    private String IdCardNo;
    private String AreaCode;
    private String Address;
    private String LineId;
    private String Facebook;
    /**
     * Typed as Object like LevelTypeName, so any date handling needs a type check and cast first.
     */
    private Object Birthday;
    private String FirstNameThai;
    private String LastNameThai;
    private String FirstNameEng;
    private String LastNameEng;
    /**
     * Declared as List<?>, so elements can only be read as Object and nothing but null can be
     * added through this reference.
     */
    private List<?> UserOpenDoorPermission;
    private List<?> UserOpenDoorRecord;

    public int getUserId() {
        return UserId;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field rather than the parameter; most setters below follow the same
     * pattern.
     */
    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserRole() {
        return UserRole;
    }

    public void setUserRole(String UserRole) {
        this.UserRole = UserRole;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getMemberShipCardNumber() {
        return MemberShipCardNumber;
    }

    public void setMemberShipCardNumber(String MemberShipCardNumber) {
        this.MemberShipCardNumber = MemberShipCardNumber;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String Floor) {
        this.Floor = Floor;
    }

    public String getAppPermission() {
        return AppPermission;
    }

    public void setAppPermission(String AppPermission) {
        this.AppPermission = AppPermission;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String UserToken) {
        this.UserToken = UserToken;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getTagsList() {
        return TagsList;
    }

    public void setTagsList(String TagsList) {
        this.TagsList = TagsList;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public String getAccessExpireTime() {
        return AccessExpireTime;
    }

    public void setAccessExpireTime(String AccessExpireTime) {
        this.AccessExpireTime = AccessExpireTime;
    }

    /**
     * Boolean getters use the is prefix while the field keeps its capitalised name; renaming
     * either side changes what bean-based tools see.
     */
    public boolean isOtherDeviceLogin() {
        return OtherDeviceLogin;
    }

    public void setOtherDeviceLogin(boolean OtherDeviceLogin) {
        this.OtherDeviceLogin = OtherDeviceLogin;
    }

    public String getCICMemberQRCode() {
        return CICMemberQRCode;
    }

    public void setCICMemberQRCode(String CICMemberQRCode) {
        this.CICMemberQRCode = CICMemberQRCode;
    }

    public int getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration;
    }

    public void setQRCodeEffectiveDuration(int QRCodeEffectiveDuration) {
        this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
    }

    public String getCICMemberImage() {
        return CICMemberImage;
    }

    public void setCICMemberImage(String CICMemberImage) {
        this.CICMemberImage = CICMemberImage;
    }

    public int getStampsNum() {
        return StampsNum;
    }

    public void setStampsNum(int StampsNum) {
        this.StampsNum = StampsNum;
    }

    public Object getLevelTypeName() {
        return LevelTypeName;
    }

    public void setLevelTypeName(Object LevelTypeName) {
        this.LevelTypeName = LevelTypeName;
    }

    public String getClubCardNo() {
        return ClubCardNo;
    }

    public void setClubCardNo(String ClubCardNo) {
        this.ClubCardNo = ClubCardNo;
    }

    public String getIdCardNo() {
        return IdCardNo;
    }

    public void setIdCardNo(String IdCardNo) {
        this.IdCardNo = IdCardNo;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getLineId() {
        return LineId;
    }

    public void setLineId(String LineId) {
        this.LineId = LineId;
    }

    public String getFacebook() {
        return Facebook;
    }

    public void setFacebook(String Facebook) {
        this.Facebook = Facebook;
    }

    public Object getBirthday() {
        return Birthday;
    }

    public void setBirthday(Object Birthday) {
        this.Birthday = Birthday;
    }

    public String getFirstNameThai() {
        return FirstNameThai;
    }

    public void setFirstNameThai(String FirstNameThai) {
        this.FirstNameThai = FirstNameThai;
    }

    public String getLastNameThai() {
        return LastNameThai;
    }

    public void setLastNameThai(String LastNameThai) {
        this.LastNameThai = LastNameThai;
    }

    public String getFirstNameEng() {
        return FirstNameEng;
    }

    public void setFirstNameEng(String FirstNameEng) {
        this.FirstNameEng = FirstNameEng;
    }

    public String getLastNameEng() {
        return LastNameEng;
    }

    public void setLastNameEng(String LastNameEng) {
        this.LastNameEng = LastNameEng;
    }

    /**
     * The extra Is in the name comes from the field already starting with is, giving is plus
     * IsHasReportRepair.
     */
    public boolean isIsHasReportRepair() {
        return isHasReportRepair;
    }

    /**
     * The parameter name differs from the field, so no this qualifier is needed for the assignment
     * to reach the field.
     */
    public void setIsHasReportRepair(boolean hasReportRepair) {
        isHasReportRepair = hasReportRepair;
    }

    public boolean isIsHasVisitorInvitation() {
        return isHasVisitorInvitation;
    }

    public void setIsHasVisitorInvitation(boolean hasVisitorInvitation) {
        isHasVisitorInvitation = hasVisitorInvitation;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean and in
     * every other holder of the same list.
     */
    public List<?> getUserOpenDoorPermission() {
        return UserOpenDoorPermission;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list are visible through
     * this bean.
     */
    public void setUserOpenDoorPermission(List<?> UserOpenDoorPermission) {
        this.UserOpenDoorPermission = UserOpenDoorPermission;
    }

    public List<?> getUserOpenDoorRecord() {
        return UserOpenDoorRecord;
    }

    public void setUserOpenDoorRecord(List<?> UserOpenDoorRecord) {
        this.UserOpenDoorRecord = UserOpenDoorRecord;
    }
}
