/*
 * Carries a QR code result: a code type, a file URL, a result type number and a nested user
 * record. The nested record mixes typed fields (ids, counts, flags and name strings) with many
 * fields declared as Object or List<?>, whose concrete types depend on whatever fills them. Only
 * the code type getter and the English and Thai name getters turn null into an empty string. Every
 * other getter returns the stored value, null included.
 */
package com.welbelia.fun.ecard.model.bean;

import java.util.List;

public class ECardQrCodeBean {

    private String CodeType;
    private String FileUrl;
    private int ResultType;

    /**
     * Returns "" instead of null, so callers can compare or display it without a null check.
     */
    public String getCodeType() {
        return CodeType == null ? "" : CodeType;
    }

    public void setCodeType(String codeType) {
        CodeType = codeType;
    }

    /**
     * Returns the nested record as stored, which may be null. The field itself is declared further
     * down, after the setters.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A plain int, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    private UserInfoBean userInfo;

    /**
     * Holds the user's profile. The field names keep leading capitals, and renaming any of them
     * changes the name that any reflection-based reader or writer of this class sees.
     */
    public static class UserInfoBean {
        /**
         * Null-safe: returns "" when unset, like the Thai last name and English first name getters
         * below.
         */
        public String getLastNameEng() {
            return LastNameEng == null ? "" : LastNameEng;
        }

        public void setLastNameEng(String lastNameEng) {
            LastNameEng = lastNameEng;
        }

        private String LastNameEng;

        /**
         * Uses the same empty-string fallback as the English names, so a missing Thai surname
         * shows as blank rather than "null".
         */
        public String getLastNameThai() {
            return LastNameThai == null ? "" : LastNameThai;
        }

        public void setLastNameThai(String lastNameThai) {
            LastNameThai = lastNameThai;
        }

        private String LastNameThai;

        public String getFirstNameEng() {
            return FirstNameEng == null ? "" : FirstNameEng;
        }

        public void setFirstNameEng(String firstNameEng) {
            FirstNameEng = firstNameEng;
        }

        private String FirstNameEng;

        /**
         * Defaults to false, and isSubmitPDPA() is its only accessor in this class.
         */
        private boolean isSubmitPDPA;
        public boolean isSubmitPDPA() {
            return isSubmitPDPA;
        }


        /**
         * UserId is an int, so a missing id reads as 0.
         */
        private int UserId;
        /**
         * This field and the Object-typed fields after it carry no static type. A caller must
         * check with instanceof or cast, and a wrong cast fails with ClassCastException at
         * runtime.
         */
        private Object UserRole;
        private Object UserName;
        private Object FirstName;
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
         * Kept as a raw string; nothing here parses or checks it.
         */
        private String AccessExpireTime;
        private boolean OtherDeviceLogin;
        private Object CICMemberQRCode;
        /**
         * A plain int that is 0 when unset; this class does not fix the unit of the duration.
         */
        private int QRCodeEffectiveDuration;
        private Object CICMemberImage;
        private int StampsNum;
        private Object ClubCardNo;
        private Object IdCardNo;
        /**
         * Elements of these wildcard lists can be read as Object, but nothing except null can be
         * added through this type. Callers that need to modify the lists must keep their own typed
         * reference.
         */
        private List<?> UserOpenDoorPermission;
        private List<?> UserOpenDoorRecord;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public Object getUserRole() {
            return UserRole;
        }

        public void setUserRole(Object userRole) {
            UserRole = userRole;
        }

        public Object getUserName() {
            return UserName;
        }

        public void setUserName(Object userName) {
            UserName = userName;
        }

        public Object getFirstName() {
            return FirstName;
        }

        public void setFirstName(Object firstName) {
            FirstName = firstName;
        }

        public Object getLastName() {
            return LastName;
        }

        public void setLastName(Object lastName) {
            LastName = lastName;
        }

        public Object getNickName() {
            return NickName;
        }

        public void setNickName(Object nickName) {
            NickName = nickName;
        }

        public Object getAvatar() {
            return Avatar;
        }

        public void setAvatar(Object avatar) {
            Avatar = avatar;
        }

        public Object getMemberShipCardNumber() {
            return MemberShipCardNumber;
        }

        public void setMemberShipCardNumber(Object memberShipCardNumber) {
            MemberShipCardNumber = memberShipCardNumber;
        }

        public Object getGender() {
            return Gender;
        }

        public void setGender(Object gender) {
            Gender = gender;
        }

        public Object getTel() {
            return Tel;
        }

        public void setTel(Object tel) {
            Tel = tel;
        }

        public Object getEmail() {
            return Email;
        }

        public void setEmail(Object email) {
            Email = email;
        }

        public Object getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(Object companyName) {
            CompanyName = companyName;
        }

        public Object getUnit() {
            return Unit;
        }

        public void setUnit(Object unit) {
            Unit = unit;
        }

        public Object getFloor() {
            return Floor;
        }

        public void setFloor(Object floor) {
            Floor = floor;
        }

        public Object getAppPermission() {
            return AppPermission;
        }

        public void setAppPermission(Object appPermission) {
            AppPermission = appPermission;
        }

        public Object getUserToken() {
            return UserToken;
        }

        public void setUserToken(Object userToken) {
            UserToken = userToken;
        }

        public Object getTagsList() {
            return TagsList;
        }

        public void setTagsList(Object tagsList) {
            TagsList = tagsList;
        }

        public Object getAlias() {
            return Alias;
        }

        public void setAlias(Object alias) {
            Alias = alias;
        }

        public String getAccessExpireTime() {
            return AccessExpireTime;
        }

        public void setAccessExpireTime(String accessExpireTime) {
            AccessExpireTime = accessExpireTime;
        }

        public boolean isOtherDeviceLogin() {
            return OtherDeviceLogin;
        }

        public void setOtherDeviceLogin(boolean otherDeviceLogin) {
            OtherDeviceLogin = otherDeviceLogin;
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

        /**
         * The parameter shadows the field, so the this. qualifier is needed. Without it the
         * parameter would be assigned to itself and the field would stay unchanged.
         */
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

        public void setStampsNum(int stampsNum) {
            StampsNum = stampsNum;
        }

        public Object getClubCardNo() {
            return ClubCardNo;
        }

        public void setClubCardNo(Object clubCardNo) {
            ClubCardNo = clubCardNo;
        }

        public Object getIdCardNo() {
            return IdCardNo;
        }

        public void setIdCardNo(Object idCardNo) {
            IdCardNo = idCardNo;
        }

        /**
         * Returns the stored list or null. Unlike the name getters there is no empty fallback, so
         * check for null before iterating.
         */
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
