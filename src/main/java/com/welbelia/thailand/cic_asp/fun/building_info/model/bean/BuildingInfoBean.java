/*
 * Read-only holder for a building's introduction, contact details, logo and images. Gson fills it
 * by matching these field names to JSON keys, since nothing here sets them. Because it is
 * Serializable, writing it out also needs every ImageListBean in ImageList to be serializable.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.model.bean;

import com.welbelia.fun.companyList.model.bean.ImageListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildingInfoBean implements Serializable {

    String Introduction;
    String Email;
    String Name;
    String Logo;
    String Tel;
    String Website;
    ArrayList<ImageListBean> ImageList;

    public String getLogo() {
        return Logo;
    }

    public String getTel() {
        return Tel;
    }

    public String getEmail() {
        return Email;
    }

    public String getWebsite() {
        return Website;
    }

    public String getName() {
        return Name;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public ArrayList<ImageListBean> getImageList() {
        return ImageList;
    }
}
