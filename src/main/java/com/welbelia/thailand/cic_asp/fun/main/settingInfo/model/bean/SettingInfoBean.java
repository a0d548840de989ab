/*
 * Holds the settings values, such as phone numbers, email, web and social links, coordinates, Q&A,
 * address and policy text, behind read-only getters. It also keeps the paging state PageBuzObj
 * requires, which callers set through setPagination and setRowNumber. getStartTag returns the
 * server time string, and getIdStr returns the constant "single", the same value
 * GetSettingInfoDetailArg.getIdStr returns.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SettingInfoBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_SettingInfo";

    /**
     * Also serves as the start tag returned by getStartTag.
     */
    private String CurrentServerTime;
    //应用电话、邮箱、FB账号、Web网址、经纬度、Q & A、详细地址、RP、CurrentServerTime、忘记登录密码电话
    private String Tel;
    private String Email;
    private String Facebook;
    private String Website;
    /**
     * Coordinates are kept as strings; nothing here parses them.
     */
    private String Longitude;
    private String Latitude;
    private String QA;
    private String DetailedAddress;
    private String RP;
    private String LossPasswordTel;
    //免责声明和隐私协议
    private String DisclaimerAndPrivacyPolicy;
    private String OTAirCondition;

    /**
     * Both values stay 0 until set through the PageBuzObj setters.
     */
    private int mPagination;
    private int mRowNumber;

    public String getTel() {
        return Tel;
    }

    public String getEmail() {
        return Email;
    }

    public String getFacebook() {
        return Facebook;
    }

    public String getWebsite() {
        return Website;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getQA() {
        return QA;
    }

    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public String getRP() {
        return RP;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getLossPasswordTel() {
        return LossPasswordTel;
    }

    public String getDisclaimerAndPrivacyPolicy() {
        return DisclaimerAndPrivacyPolicy;
    }

    public String getOTAirCondition() {
        return OTAirCondition;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int page) {
        mPagination = page;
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
        // Returns null if CurrentServerTime was never filled.
        String startTag = getCurrentServerTime();
        return startTag;
    }

    /**
     * Returns a bean with every string null and paging at 0.
     */
    public static SettingInfoBean newAdditionInstance() {
        return new SettingInfoBean();
    }

    @Override
    public String getIdStr() {
        // Every instance reports the same id regardless of its contents.
        return "single";
    }
}
