/*
 * Holds one company's detail record: identity, logo, contact channels, address, introduction,
 * website and image gallery. It has getters only and no setters or logic.
 */
package com.welbelia.fun.companyList.model.bean;

import java.util.ArrayList;

public class CompanyDetailBean {

    long CompanyId;
    String Logo;
    String Name;
    String Tel;
    String Email;
    String WeChat;
    String Line;

    String DetailedAddress;

    String Introduction;
    String Website;

    /**
     * Gallery entries, each with a thumbnail and a full image. The getter hands back this same
     * list object, not a copy. It stays null if never filled.
     */
    ArrayList<ImageListBean> ImageList;

    public long getCompanyId() {
        return CompanyId;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }

    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getTel() {
        return Tel;
    }

    public String getEmail() {
        return Email;
    }

    public String getWeChat() {
        return WeChat;
    }


    public String getLine() {
        return Line;
    }

    public String getWebsite() {
        return Website;
    }

    public ArrayList<ImageListBean> getImageList() {
        return ImageList;
    }
}
