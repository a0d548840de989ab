/*
 * Models a card QR-code result: a result type, a code type, a file URL and a nested UserInfoBean
 * holding one user's profile. Some string getters turn null into an empty string. Both the outer
 * bean and the nested bean are filled through setters and read through getters. No method combines
 * fields or needs calls in a set order. Many user fields are typed Object or List<?>, so readers
 * must check the runtime type before casting.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model.bean;

import android.text.TextUtils;

import java.util.List;

public class ECardQrCodeBean {

    private UserInfoBean userInfo;
    private int ResultType;
    private String CodeType;
    private String FileUrl;
    /**
     * Returns "" in place of null, so callers can call string methods on the result without a null
     * check; any other value, including whitespace, is returned as stored.
     */
    public String getCodeType() {
        if (CodeType == null)return "";
            return CodeType;
    }

    public void setCodeType(String codeType) {
        CodeType = codeType;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int ResultType) {
        this.ResultType = ResultType;
    }

    /**
     * Unlike getCodeType, this returns null as stored when no URL was set.
     */
    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    /**
     * Static nested, so it can be created without an outer ECardQrCodeBean instance; the outer
     * bean only holds a reference to it in userInfo, which stays null until setUserInfo is called.
     */
    public static class UserInfoBean {
        private int UserId;
        /**
         * Typed Object, so the getter hands back whatever value was set, whether a String, a
         * number or null; callers must check with instanceof before casting.
         */
        private Object UserRole;
        private Object UserName;
        private Object FirstName;
        private String LastNameEng;
        private String LastNameThai;
        private String FirstNameEng;

        /**
         * TextUtils.isEmpty treats both null and a zero-length string as empty, so either gives
         * ""; a string of spaces is returned as stored.
         */
        public String getLastNameEng() {
            if (TextUtils.isEmpty(LastNameEng))return "";
            return LastNameEng;
        }

        public void setLastNameEng(String lastNameEng) {
            LastNameEng = lastNameEng;
        }

        /**
         * Checks only for null, unlike the two English-name getters; the result is the same, since
         * a zero-length value comes back unchanged as a zero-length string.
         */
        public String getLastNameThai() {
            if (LastNameThai==null)return "";
            return LastNameThai;
        }

        public void setLastNameThai(String lastNameThai) {
            LastNameThai = lastNameThai;
        }

        /**
         * Same rule as getLastNameEng: null or zero-length both give "".
         */
        public String getFirstNameEng() {
            if (TextUtils.isEmpty(FirstNameEng))return "";
            return FirstNameEng;
        }

        public void setFirstNameEng(String firstNameEng) {
            FirstNameEng = firstNameEng;
        }

        private Object LastName;
        private Object NickName;
        private Object Avatar;
        private Object MemberShipCardNumber;
        private Object Gender;
        private Object Tel;
        private Object Email;
        private Object CompanyName;
        private Object Unit;
        private Object Floor;
        private Object AppPermission;
        private Object UserToken;
        private Object TagsList;
        private Object Alias;
        /**
         * Kept as a plain String with no parsing into a date here, so any format that is set is
         * returned unchanged.
         */
        private String AccessExpireTime;
        /**
         * Defaults to false until setOtherDeviceLogin is called.
         */
        private boolean OtherDeviceLogin;
        private Object CICMemberQRCode;
        /**
         * An int left at 0 when never set, so a reader cannot tell an unset duration from a zero
         * one.
         */
        private int QRCodeEffectiveDuration;
        private Object CICMemberImage;
        /**
         * Also 0 when never set.
         */
        private int StampsNum;
        private Object ClubCardNo;
        private Object IdCardNo;
        /**
         * Wildcard lists: elements come back typed as Object. The getters return the stored
         * reference itself, so a caller's edits to the list show up in this bean. Both are null
         * until set.
         */
        private List<?> UserOpenDoorPermission;
        private List<?> UserOpenDoorRecord;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        /**
         * Returns the stored Object without conversion; null when never set.
         */
        public Object getUserRole() {
            return UserRole;
        }

        public void setUserRole(Object UserRole) {
            this.UserRole = UserRole;
        }

        public Object getUserName() {
            return UserName;
        }

        public void setUserName(Object UserName) {
            this.UserName = UserName;
        }

        public Object getFirstName() {
            return FirstName;
        }

        public void setFirstName(Object FirstName) {
            this.FirstName = FirstName;
        }

        public Object getLastName() {
            return LastName;
        }

        public void setLastName(Object LastName) {
            this.LastName = LastName;
        }

        public Object getNickName() {
            return NickName;
        }

        public void setNickName(Object NickName) {
            this.NickName = NickName;
        }

        public Object getAvatar() {
            return Avatar;
        }

        public void setAvatar(Object Avatar) {
            this.Avatar = Avatar;
        }

        public Object getMemberShipCardNumber() {
            return MemberShipCardNumber;
        }

        public void setMemberShipCardNumber(Object MemberShipCardNumber) {
            this.MemberShipCardNumber = MemberShipCardNumber;
        }

        public Object getGender() {
            return Gender;
        }

        public void setGender(Object Gender) {
            this.Gender = Gender;
        }

        public Object getTel() {
            return Tel;
        }

        public void setTel(Object Tel) {
            this.Tel = Tel;
        }

        public Object getEmail() {
            return Email;
        }

        public void setEmail(Object Email) {
            this.Email = Email;
        }

        public Object getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(Object CompanyName) {
            this.CompanyName = CompanyName;
        }

        public Object getUnit() {
            return Unit;
        }

        public void setUnit(Object Unit) {
            this.Unit = Unit;
        }

        public Object getFloor() {
            return Floor;
        }

        public void setFloor(Object Floor) {
            this.Floor = Floor;
        }

        public Object getAppPermission() {
            return AppPermission;
        }

        public void setAppPermission(Object AppPermission) {
            this.AppPermission = AppPermission;
        }

        public Object getUserToken() {
            return UserToken;
        }

        public void setUserToken(Object UserToken) {
            this.UserToken = UserToken;
        }

        public Object getTagsList() {
            return TagsList;
        }

        public void setTagsList(Object TagsList) {
            this.TagsList = TagsList;
        }

        public Object getAlias() {
            return Alias;
        }

        public void setAlias(Object Alias) {
            this.Alias = Alias;
        }

        public String getAccessExpireTime() {
            return AccessExpireTime;
        }

        public void setAccessExpireTime(String AccessExpireTime) {
            this.AccessExpireTime = AccessExpireTime;
        }

        public boolean isOtherDeviceLogin() {
            return OtherDeviceLogin;
        }

        public void setOtherDeviceLogin(boolean OtherDeviceLogin) {
            this.OtherDeviceLogin = OtherDeviceLogin;
        }

        public Object getCICMemberQRCode() {
            return CICMemberQRCode;
        }

        public void setCICMemberQRCode(Object CICMemberQRCode) {
            this.CICMemberQRCode = CICMemberQRCode;
        }

        public int getQRCodeEffectiveDuration() {
            return QRCodeEffectiveDuration;
        }

        public void setQRCodeEffectiveDuration(int QRCodeEffectiveDuration) {
            this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
        }

        public Object getCICMemberImage() {
            return CICMemberImage;
        }

        public void setCICMemberImage(Object CICMemberImage) {
            this.CICMemberImage = CICMemberImage;
        }

        public int getStampsNum() {
            return StampsNum;
        }

        public void setStampsNum(int StampsNum) {
            this.StampsNum = StampsNum;
        }

        public Object getClubCardNo() {
            return ClubCardNo;
        }

        public void setClubCardNo(Object ClubCardNo) {
            this.ClubCardNo = ClubCardNo;
        }

        public Object getIdCardNo() {
            return IdCardNo;
        }

        public void setIdCardNo(Object IdCardNo) {
            this.IdCardNo = IdCardNo;
        }

        public List<?> getUserOpenDoorPermission() {
            return UserOpenDoorPermission;
        }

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
}
