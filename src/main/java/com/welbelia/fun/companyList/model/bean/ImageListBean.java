/*
 * Pairs a thumbnail with the full image URL for one gallery picture.
 */
package com.welbelia.fun.companyList.model.bean;

public class ImageListBean {

    String Thumbnail;
    String ImageUrl;

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
