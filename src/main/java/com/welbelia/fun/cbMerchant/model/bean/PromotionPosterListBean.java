/*
 * Serializable holder for a promotion poster's thumbnail and full-size image URL, with plain
 * getters and setters that accept any value, null included.
 */
package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

public class PromotionPosterListBean implements Serializable {

    String Thumbnail;
    String ImageUrl;

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
