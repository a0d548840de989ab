/*
 * Carries one user's profile for the personal-center services: identity and login token, contact
 * details, display names, push alias and tags, permission flags, and the building, unit and floor
 * of their home. Everything except the id, token and phone is set only by the full constructor or
 * by reflective mapping, because only those three have setters. The three lower-camel names are
 * the fields the class comment describes as held apart from the server's names.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * The user as the personal-center services (hkUtils) know it. The app's login bean extends it
 * and keeps the id, token and phone under the server's names itself, so they are held here
 * under other names (Gson allows one field per JSON name in a class and its parents).
 */
public class UserHK {

    /**
     * These three are the only fields with setters, so a caller holding the server's values can
     * copy them in after construction.
     */
    private String userId;
    private String userToken;
    private String mobilePhone;
    private String UserName;
    private String Email;
    private String Avatar;
    private String Alias;
    /** The push tags, comma-separated, as the server sends them. */
    private String TagsList;
    private String Native_User_Id;
    private String NickName;
    private String UserDisplayName;
    private String HomePhone;
    /**
     * The four primitive fields (ResultType, IsOwner, CanReport, CanReportProject) read as 0 or
     * false, never null, when nothing sets them.
     */
    private int ResultType;
    private boolean IsOwner;
    private boolean CanReport;
    private boolean CanReportProject;
    private String Building;
    private String Unit;
    private String Floor;

    /**
     * Creates an empty user whose fields stay null, 0 or false until they are mapped or set; Gson
     * uses a no-argument constructor like this one when a class has it.
     */
    public UserHK() {
    }

    /**
     * The argument order differs from the field order: userName and email come before mobilePhone,
     * so positional callers must follow the parameters, not the fields.
     */
    public UserHK(String userId, String userToken, String userName, String email, String mobilePhone,
                  String avatar, String alias, String tagsList, String native_User_Id,
                  String nickName, String userDisplayName, String homePhone, int resultType,
                  boolean isOwner, boolean canReport, boolean canReportProject, String building,
                  String unit, String floor) {
        this.userId = userId;
        this.userToken = userToken;
        this.UserName = userName;
        this.Email = email;
        this.mobilePhone = mobilePhone;
        this.Avatar = avatar;
        this.Alias = alias;
        this.TagsList = tagsList;
        this.Native_User_Id = native_User_Id;
        this.NickName = nickName;
        this.UserDisplayName = userDisplayName;
        this.HomePhone = homePhone;
        this.ResultType = resultType;
        this.IsOwner = isOwner;
        this.CanReport = canReport;
        this.CanReportProject = canReportProject;
        this.Building = building;
        this.Unit = unit;
        this.Floor = floor;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * There is no check here: a null or empty id is stored as given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserName() {
        return UserName;
    }

    public String getEmail() {
        return Email;
    }

    public String getAvatar() {
        return Avatar;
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

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public int getResultType() {
        return ResultType;
    }

    /**
     * The getter is named isOwner while the field is IsOwner, so reflective mapping by field name
     * still sees the server's name.
     */
    public boolean isOwner() {
        return IsOwner;
    }

    public boolean isCanReport() {
        return CanReport;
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
}
