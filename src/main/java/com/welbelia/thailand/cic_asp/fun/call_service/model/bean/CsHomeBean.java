/*
 * Serializable holder for one call-service class entry. It carries shop and class ids, a logo, a
 * name and a template code alongside the two TEMPLATE_TYPE constants, plus a local image resource
 * id that only the two-argument constructor and the setter assign.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.model.bean;

import java.io.Serializable;

public class CsHomeBean implements Serializable {

    public static final long TEMPLATE_TYPE_1_DETAIL = 1;
    public static final long TEMPLATE_TYPE_2_LIST = 2;

    long ShopId;
    long ServicesClassId;
    String Logo;
    String Name;
    long Template;

    public CsHomeBean(){}

    /**
     * Builds an entry for local display from a name and image resource; the ids and template stay
     * 0 and the logo stays null.
     */
    public CsHomeBean(String name, int imgResId) {
        Name = name;
        ImgResId = imgResId;
    }

    int ImgResId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImgResId() {
        return ImgResId;
    }

    public void setImgResId(int imgResId) {
        ImgResId = imgResId;
    }


    public long getServicesClassId() {
        return ServicesClassId;
    }

    public String getLogo() {
        return Logo;
    }

    public long getTemplate() {
        return Template;
    }

    public long getShopId() {
        return ShopId;
    }
}
