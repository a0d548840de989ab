/*
 * Models the logged-in user as a plain Gson-mapped object and keeps one process-wide copy of it.
 * getInstance returns the cached static sUserBean or, on first use, rebuilds it from the JSON
 * string stored under KEY_UserBean. save2SpStr replaces the cache and writes the new JSON back.
 * The remaining methods map UserInterface and PageBuzObj calls onto the fields, and the name
 * getters choose between per-language display names. Field names double as JSON keys, so they must
 * match the server and stored data exactly.
 */
package com.welbelia.basic.pub.view.newbase;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.resource.LanguageHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 新增用户表基础类
 */
public class UserBean implements Serializable, UserInterface, PageBuzObj {

    private static final String KEY_UserBean = "KEY_UserBean";
    /**
     * Process-wide cache shared by getInstance and save2SpStr. It stays null while nothing is
     * stored, so each getInstance call then reads storage again.
     */
    private static UserBean sUserBean;

    /**
     * Fills the cache from storage on first use. The returned object is the shared one, so setters
     * called on it change what every later caller sees, but nothing is persisted until save2SpStr
     * runs.
     */
    public static UserBean getInstance(Context context) {
        if (sUserBean != null) {
            return sUserBean;
        } else {
            sUserBean = getFromSpStr(context);
            return sUserBean;
        }
    }

    /**
     * Updates the cache before persisting, so a following getInstance returns this exact object
     * rather than a parsed copy.
     */
    public static UserBean save2SpStr(Context context, UserBean userBean) {
        sUserBean = userBean;
        String userBeanStr = new Gson().toJson(userBean);
        save2SpStr(context, userBeanStr);
        return sUserBean;
    }

    /**
     * Writes raw JSON only and leaves sUserBean as it was. getInstance keeps returning the old
     * cached object unless the cache is still null or the other overload replaces it.
     */
    public static void save2SpStr(Context context, String sUserBeanStr) {
        Helper_SpV2.put(context, KEY_UserBean, sUserBeanStr);
    }

    private static UserBean getFromSpStr(Context context) {
        String beanStr = (String) Helper_SpV2.get(context, KEY_UserBean, "");

        // Gson parses the empty-string default to null, so with nothing saved this returns null
        // and getInstance hands null to its caller. A stored string that is not valid JSON makes
        // fromJson throw.
        return new Gson().fromJson(beanStr, UserBean.class);
    }

    /**
     * Gson's default mapping uses these exact field names as JSON keys. Renaming any field here
     * drops that value both from server responses and from the saved copy.
     */
    private String UserId;
    private String UserName;
    private String UserToken;

    private String Alias;
    private String TagsList;
    private String Native_User_Id;
    private String NickName;
    private String Avatar;
    private String UserDisplayName;
    private String Email;
    private String HomePhone;
    private String MobilePhone;
    private long ResultType;
    private boolean IsOwner;
    private boolean CanReport;
    private boolean CanReportProject;
    private String Building;
    private String Unit;
    private String Floor;
    private int ReportProjectStatus;

    /**
     * Paging state required by PageBuzObj. It is serialized like every other non-transient field,
     * so it also ends up in the saved JSON.
     */
    private int mPagination;
    private int CanHandoverHouseBook;

    private int mRowNumber;

    public boolean isSubmitPDPA() {
        return isSubmitPDPA;
    }

    public void setSubmitPDPA(boolean submitPDPA) {
        isSubmitPDPA = submitPDPA;
    }

    /**
     * Gson keys this field as isSubmitPDPA, including the prefix, unlike the capitalized keys of
     * the other flags.
     */
    private boolean isSubmitPDPA;

    private String CICMemberImage;

    public String getCICMemberImage() {
        return CICMemberImage;
    }

    public void setCICMemberImage(String CICMemberImage) {
        this.CICMemberImage = CICMemberImage;
    }

    public String getCICMemberQRCode() {
        return CICMemberQRCode;
    }

    public void setCICMemberQRCode(String CICMemberQRCode) {
        this.CICMemberQRCode = CICMemberQRCode;
    }

    public long getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration;
    }

    public void setQRCodeEffectiveDuration(long QRCodeEffectiveDuration) {
        this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
    }

    private String CICMemberQRCode;
    private long QRCodeEffectiveDuration;

    public String getCICMemberInfo() {
        return CICMemberInfo;
    }

    public void setCICMemberInfo(String CICMemberInfo) {
        this.CICMemberInfo = CICMemberInfo;
    }

    private String CICMemberInfo;

    @Override
    public String getAddress8LanguageMode(Locale locale) {
        return null;
    }

    @Override
    public void setAddress8LanguageMode(Locale locale, String s) {

    }

    public String getAppUserChiName() {
        return null;
    }

    public void setAppUserChiName(String s) {

    }

    @Override
    public String getNickName8LanguageMode(Locale locale) {
        // The locale is not consulted. It returns the same UserDisplayName that
        // setUserName8LanguageMode and setNickName8LanguageMode both write.
        return UserDisplayName;
    }

    @Override
    public void setNickName8LanguageMode(Locale locale, String nickName) {
        UserDisplayName = nickName;
    }

    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public void setUserType(int i) {

    }

    public long getGroupId() {
        return 0;
    }

    public void setGroupId(long l) {
    }

    @Override
    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getTel() {
        return null;
    }

    @Override
    public String getStartTag() {
        // CurrentServerTime is private and never assigned in this class, so the start tag only has
        // a value after deserialization.
        return CurrentServerTime;
    }

    @Override
    public String getAvator() {
        return Avatar;
    }

    @Override
    public void setAvator(String s) {
        Avatar = s;
    }

    @Override
    public String getLastLoginTime() {
        return null;
    }

    @Override
    public void setLastLoginTime(String s) {
    }

    public String getCompanyName() {
        return null;
    }

    @Override
    public String getIdStr() {
        // Same value as getUserId.
        return UserId;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String s) {

    }

    public boolean isHasPayPwd() {
        return false;
    }

    public void setHasPayPwd(boolean b) {

    }

    @Override
    public String getPayPassword() {
        return null;
    }

    @Override
    public void setPayPassword(String s) {
    }

    public String getLastName() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public String getIdCard() {
        return null;
    }

    public void setIdCard(String s) {

    }

    public String getVerifiedEstateIdList() {
        return null;
    }

    public void setVerifiedEstateIdList(String s) {

    }

    public void setIsVisitor(boolean value) {

    }
    private String UserSimChiDisplayName;
    private String UserChiDisplayName;
    private String UserEngDisplayName;

    private String CurrentServerTime;

    public String getUserChiDisplayName() {
        return UserChiDisplayName;
    }

    public void setUserChiDisplayName(String userChiDisplayName) {
        UserChiDisplayName = userChiDisplayName;
    }

    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public void setUserSimChiDisplayName(String userSimChiDisplayName) {
        UserSimChiDisplayName = userSimChiDisplayName;
    }

    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    public void setUserEngDisplayName(String userEngDisplayName) {
        UserEngDisplayName = userEngDisplayName;
    }

    //构造

    public UserBean(String userId, String userToken, String userName, String alias, String tagsList, String native_User_Id, String nickName, String avatar, String userDisplayName, String email, String homePhone, String mobilePhone, long resultType, boolean isOwner, boolean canReport, boolean canReportProject, String building, String unit, String floor, int reportProjectStatus) {
        // Parameter order differs from field order: userToken is the second argument and userName
        // the third. The per-language names, server time, feature flags and paging values are left
        // at their defaults.
        UserId = userId;
        UserName = userName;
        UserToken = userToken;
        Alias = alias;
        TagsList = tagsList;
        Native_User_Id = native_User_Id;
        NickName = nickName;
        Avatar = avatar;
        UserDisplayName = userDisplayName;
        Email = email;
        HomePhone = homePhone;
        MobilePhone = mobilePhone;
        ResultType = resultType;
        IsOwner = isOwner;
        CanReport = canReport;
        CanReportProject = canReportProject;
        Building = building;
        Unit = unit;
        Floor = floor;
        ReportProjectStatus = reportProjectStatus;
    }

    /**
     * Gson instantiates through this no-argument constructor. With every field null, false or 0,
     * isVisitor returns true.
     */
    public UserBean() {
    }

    //默认用户ID
    public static final String ID_LOCAL_ADDITION = "0";

    public String getAndroidUmengAppKey() {
        return AndroidUmengAppKey;
    }

    /**
     * Package-private and without a setter, like iOSUmengAppKey, so it is normally filled only
     * when Gson builds the object.
     */
    String AndroidUmengAppKey;

    String iOSUmengAppKey;

    public boolean isOpen_BorrowAndReturn() {
        return IsOpen_BorrowAndReturn;
    }

    public boolean isOpen_OpenDoor() {
        return IsOpen_OpenDoor;
    }

    /**
     * Feature switches with getters only. They stay false unless the parsed JSON carries them.
     */
    private boolean IsOpen_BorrowAndReturn;
    private boolean IsOpen_OpenDoor;


    public String getUserAccount() {
        return UsersAccount;
    }

    private String UsersAccount;
    //getProperty

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public String getUserName8LanguageMode(Locale locale) {

        // Passes the per-language display-name fields to LanguageHelper as default, simplified,
        // traditional and English candidates, and the helper picks one for the locale.
        // UserDisplayName is not among the candidates.
        String defaultValue = UserSimChiDisplayName;
        String simpleChineseValue = UserChiDisplayName;
        String traditionalChineseValue = UserEngDisplayName;
        String englishValue = UserEngDisplayName;

        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, defaultValue, simpleChineseValue, traditionalChineseValue, englishValue);

    }

    @Override
    public void setUserName8LanguageMode(Locale locale, String userName) {
        UserDisplayName = userName;
    }

    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public void setUserId(String userId) {
        this.UserId = userId;
    }

    @Override
    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getUserName() {
        return UserName;
    }


    public String getAlias() {
        return Alias;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getNative_User_Id() {
        return Native_User_Id;
    }

    public String getNickName() {
        return NickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public String getEmail() {
        return Email;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public long getResultType() {
        return ResultType;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public boolean isCanReport() {
        return CanReport;
    }

    public boolean isVisitor() {
        // All three must be missing. UserId may be null or "", but UserName and UserToken must be
        // null, so a bean whose UserName is "" counts as a real user.
        return TextUtils.isEmpty(UserId) && UserName == null && UserToken == null;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public boolean isCanReportProject() {
        return CanReportProject;
    }

    public String getBuilding() {
        return Building;
    }

    public String getUnit() {
        return Unit;
    }

    public String getFloor() {
        return Floor;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    public void setNative_User_Id(String native_User_Id) {
        Native_User_Id = native_User_Id;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setUserDisplayName(String userDisplayName) {
        UserDisplayName = userDisplayName;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public void setResultType(long resultType) {
        ResultType = resultType;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public void setCanReport(boolean canReport) {
        CanReport = canReport;
    }

    public void setCanReportProject(boolean canReportProject) {
        CanReportProject = canReportProject;
    }

    public int getReportProjectStatus() {
        return ReportProjectStatus;
    }

    public int getCanHandoverHouseBook() {
        return CanHandoverHouseBook;
    }

    /**
     * Filled from the JSON key OpenDoorInfoEntity and null when that key is absent.
     * getUserOpenDoorPermission hands out this same list, so a caller's changes alter the cached
     * user.
     */
    @SuppressWarnings("unused")
    ArrayList<OpenDoorInfoBean> OpenDoorInfoEntity;

    public ArrayList<OpenDoorInfoBean> getUserOpenDoorPermission() {
        return OpenDoorInfoEntity;
    }


    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int number) {
        mRowNumber = number;
    }

}
