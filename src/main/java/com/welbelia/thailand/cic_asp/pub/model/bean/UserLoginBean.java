/*
 * Carries the logged-in user's data on top of the fields inherited from UserHK: names in several
 * languages, contact details, membership card and QR code, a permission string and a door-access
 * list. AppConfiguration stores the object in MMKV as Gson JSON and decodes it back, so the field
 * names serve as the JSON keys. Several interfaces read the same fields: UserId is the user id,
 * the role id and the paging id, and Tel is both phone and mobile phone. Many string getters turn
 * null into an empty string. The password, login-time, user-type and per-language address
 * accessors return fixed values and their setters ignore their arguments.
 */
package com.welbelia.thailand.cic_asp.pub.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRole;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ReportRepairUserInterface;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 用户登录信息
 */
public class UserLoginBean extends UserHK implements ReportRepairUserInterface, OtRole,PageBuzObj, UserInterface {
    private int StampsNum;//会员的盖印数量
    private String Birthday;//生日
    private String Address;//住址
    private String FirstNameThai;//名字（泰语）
    private String LastNameThai;//姓氏（泰语）
    private String FirstNameEng;//名字（英文）
    private String LastNameEng;//姓氏（英文）
    private String AreaCode;//国家（区号）
    private String LineId;//LineID
    private String Facebook;//Facebook
    private String Remark;
    private String CICMemberImage;//CIC会员卡 图片 URL 地址
    private String CICMemberQRCode;//CIC 会员卡二维码地址
    private String QRCodeEffectiveDuration;//CIC 会员卡二维码 有效时间

    /**
     * Paging state used through the PageBuzObj methods below.
     */
    private int mPagination;
    private int mRowNumber;
    /**
     * AppConfiguration.setUserLoginBeanStr1 replaces this token through setUserToken after it
     * decodes the JSON.
     */
    String UserToken;
    String UserId;
    String FirstName;
    String LastName;
    String CompanyName;
    String Tel;
    String Gender;//性别
    String MemberShipCardNumber;//会员卡号
    String AppPermission;//权限->逗号分隔的权限字符串：(1: 报修, 2: 门禁)
    String LevelTypeName;//卡类型
    String AccessExpireTime;//过期时间
    ArrayList<OpenDoorInfoBean> UserOpenDoorPermission;//门禁权限列表
    /**
     * These flags are separate from AppPermission and change only through their own setters in
     * this class.
     */
    private boolean isHasReportRepair;//是否有报修权限
    private boolean isHasVisitorInvitation;//是否有访客邀请
    private boolean isSubmitPDPA;//是否提交了pdpa

    public boolean isSubmitPDPA() {
        return isSubmitPDPA;
    }

    public void setSubmitPDPA(boolean submitPDPA) {
        isSubmitPDPA = submitPDPA;
    }

    public boolean isHasReportRepair() {
        return isHasReportRepair;
    }

    public void setHasReportRepair(boolean hasReportRepair) {
        isHasReportRepair = hasReportRepair;
    }

    public boolean isHasVisitorInvitation() {
        return isHasVisitorInvitation;
    }

    public void setHasVisitorInvitation(boolean hasVisitorInvitation) {
        isHasVisitorInvitation = hasVisitorInvitation;
    }

    public String getIdCardNo() {
        // A null value reads as an empty string, like the other getters that use the same test, so
        // callers can show the value without a null check.
        return IdCardNo==null?"":IdCardNo;
    }

    private String IdCardNo;//id号

    /**
     * Server time that getStartTag returns for paging.
     */
    private String CurrentServerTime;

    public String getLevelTypeName() {
        return LevelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        LevelTypeName = levelTypeName;
    }

    public int getStampsNum() {
        return StampsNum;
    }

    public void setStampsNum(int stampsNum) {
        StampsNum = stampsNum;
    }

    public String getAccessExpireTime() {
        return AccessExpireTime;
    }

    public ArrayList<OpenDoorInfoBean> getUserOpenDoorPermission() {
        return UserOpenDoorPermission;
    }

    public String getCICMemberQRCode() {
        return CICMemberQRCode==null?"":CICMemberQRCode;
    }

    public void setCICMemberQRCode(String CICMemberQRCode) {
        this.CICMemberQRCode = CICMemberQRCode;
    }

    public String getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration==null?"":QRCodeEffectiveDuration;
    }

    public void setQRCodeEffectiveDuration(String QRCodeEffectiveDuration) {
        this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
    }


    public String getCICMemberImage() {
        return CICMemberImage==null?"":CICMemberImage;
    }

    public void setCICMemberImage(String CICMemberImage) {
        this.CICMemberImage = CICMemberImage;
    }

    /**
     * 权限->逗号分隔的权限字符串：(1: 报修, 2: 门禁)
     */
    public String getAppPermission() {
        return AppPermission;
    }

    /**
     * Codes that appear in AppPermission; hasPermission compares each comma-separated item with a
     * code like these.
     */
    public static final String AppPermission_1_ReportRepair="1";
    public static final String AppPermission_2_AccessControl="2";

    public boolean isHasAcPermission(){
        // A null permission string means no access-control permission.
        if (AppPermission==null){
            return false;
        }
        // A substring test on the raw string, not the per-item comparison used by hasPermission:
        // "1,2" gives true and "1" gives false.
        return AppPermission.contains(AppPermission_2_AccessControl);
    }


    /**
     * 名字
     */
    @Override
    public String getFirstName() {
        return FirstName;
    }

    @Override
    public String getLastName() {
        return LastName;
    }

    /**
     * 会员卡号
     */
    public String getMemberShipCardNumber() {
        return MemberShipCardNumber;
    }

    /**
     * 性别
     */
    public String getGender() {
        return Gender;
    }

    @Override
    public String getTel() {
        return Tel;
    }

    @Override
    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * 用户id
     */
    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public void setUserId(String userId) {
        UserId=userId;
    }

    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public void setUserToken(String userToken) {
        UserToken=userToken;
    }

    /**
     * 返回用户当前唯一标识，即用户id
     */
    @Override
    public String getRoleId() {
        // The role id and the user id are the same value.
        return UserId;
    }

    /**
     * 获取手机号码
     */
    @Override
    public String getMobilePhone() {
        return Tel;
    }

    @Override
    public void setMobilePhone(String phone) {
        Tel=phone;
    }



    @Override
    public int getRoleType() {
        // Every instance reports role type 1.
        return 1;
    }

    public static UserHK newUserHKInstance(UserLoginBean userLoginBean){
        // Copies the inherited UserHK values into a new plain UserHK through its constructor. None
        // of the membership, per-language name or permission fields of this class are carried
        // over. The argument must not be null.
        UserHK userHK=new UserHK(userLoginBean.getUserId(),userLoginBean.getUserToken(), userLoginBean.getUserName(),
                userLoginBean.getEmail(), userLoginBean.getMobilePhone(),userLoginBean.getAvatar(), userLoginBean.getAlias(),
                userLoginBean.getTagsList(), userLoginBean.getNative_User_Id(),userLoginBean.getNickName(),userLoginBean.getUserDisplayName(),
                userLoginBean.getHomePhone(),userLoginBean.getResultType(), userLoginBean.isOwner(), userLoginBean.isCanReport(), userLoginBean.isCanReportProject()
                ,userLoginBean.getBuilding(), userLoginBean.getUnit(), userLoginBean.getFloor());

        return userHK;
    }




    /**
     * 是否有权限
     * @param permissions (1: 报修, 2: 门禁)
     */
    public boolean hasPermission(String permissions){
        String appPermission = getAppPermission();
        // A null permission string or a null argument throws inside the try and is caught, so both
        // cases return false after printing a stack trace.
        try {
            // Items are compared exactly and are not trimmed. For "1,2" and "2" the split gives
            // ["1","2"] and the second item matches, but "1, 2" yields " 2", which does not match.
            String[] split = appPermission.split(",");
            for (String s : split) {
                if (permissions.equals(s)){
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getLastLoginTime() {
        // No last login time is kept: the getter returns null and the setter ignores its argument,
        // and the password and pay-password pairs below do the same.
        return null;
    }

    @Override
    public void setLastLoginTime(String lastLoginTime) {

    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public String getPayPassword() {
        return null;
    }

    @Override
    public void setPayPassword(String payPassword) {

    }

    @Override
    public int getUserType() {
        // The user type is always 0, and setUserType stores nothing.
        return 0;
    }

    @Override
    public void setUserType(int userType) {

    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pages) {
        mPagination=pages;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }
    @Override
    public String getStartTag() {
        // The paging start tag is CurrentServerTime, a field with no setter in this class.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The paging id is the user id.
        return UserId;
    }

    public String getFirstNameThai() {
        return FirstNameThai==null?"":FirstNameThai;
    }

    public void setFirstNameThai(String firstNameThai) {
        FirstNameThai = firstNameThai;
    }

    public String getLastNameThai() {
        return LastNameThai==null?"":LastNameThai;
    }

    public void setLastNameThai(String lastNameThai) {
        LastNameThai = lastNameThai;
    }

    public String getFirstNameEng() {
        return FirstNameEng==null?"":FirstNameEng;
    }

    public void setFirstNameEng(String firstNameEng) {
        FirstNameEng = firstNameEng;
    }

    public String getLastNameEng() {
        return LastNameEng==null?"":LastNameEng;
    }

    public void setLastNameEng(String lastNameEng) {
        LastNameEng = lastNameEng;
    }

    public String getBirthday() {
        return Birthday==null?"":Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getRemark() {
        return Remark==null?"":Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAreaCode() {
        return AreaCode==null?"":AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAddress() {
        return Address==null?"":Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLineId() {
        return LineId==null?"":LineId;
    }

    public void setLineId(String lineId) {
        LineId = lineId;
    }

    public String getFacebook() {
        return Facebook==null?"":Facebook;
    }

    public void setFacebook(String facebook) {
        Facebook = facebook;
    }

    @Override
    public String getAddress8LanguageMode(Locale languageMode) {
        // No per-language address is held: this returns null and the setter stores nothing, while
        // getAddress returns the single stored address.
        return null;
    }

    @Override
    public void setAddress8LanguageMode(Locale languageMode, String address) {

    }
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
}
