/*
 * Holds a floor plan's name, thumbnail and image URL; it has no setters, so only code in this
 * package or reflection can fill the fields.
 */
package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

public class FloorPlanListBean implements Serializable{

    String Name;
    String Thumbnail;
    String ImageUrl;

    public String getName() {
        return Name;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
