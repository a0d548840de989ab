/*
 * Holds one shop's promotion details as plain fields with getters and setters: shop and membership
 * ids, display text, a start and end time, the server's current time and a list of images. Every
 * getter returns its field as stored, so the strings and the image list stay null until set, and
 * callers must check them before use.
 */
package com.welbelia.fun.ecard.model.bean;

import java.util.List;

public class ECardPromotionDetailBean {

    private int ShopId;
    private int MemberTypeShopRelationId;
    private int MemberTypeId;
    private String ShopName;
    private String Logo;
    /**
     * The start, end and server times are kept as unparsed strings, and this class does no
     * parsing, so the caller must parse them before comparing.
     */
    private String StartTime;
    private String EndTime;
    private String BriefDesc;
    private String ShopIntroduction;
    private String CurrentServerTime;
    /**
     * Null until set. The setter keeps the given list reference, so later changes to that list
     * show through the getter.
     */
    private List<ImageListEntityBean> ImageListEntity;

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public int getMemberTypeShopRelationId() {
        return MemberTypeShopRelationId;
    }

    public void setMemberTypeShopRelationId(int memberTypeShopRelationId) {
        MemberTypeShopRelationId = memberTypeShopRelationId;
    }

    public int getMemberTypeId() {
        return MemberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        MemberTypeId = memberTypeId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getBriefDesc() {
        return BriefDesc;
    }

    public void setBriefDesc(String briefDesc) {
        BriefDesc = briefDesc;
    }

    public String getShopIntroduction() {
        return ShopIntroduction;
    }

    public void setShopIntroduction(String shopIntroduction) {
        ShopIntroduction = shopIntroduction;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public List<ImageListEntityBean> getImageListEntity() {
        return ImageListEntity;
    }

    public void setImageListEntity(List<ImageListEntityBean> imageListEntity) {
        ImageListEntity = imageListEntity;
    }

    /**
     * Each entry pairs a thumbnail string with a full image string, and both getters return null
     * when unset.
     */
    public static class ImageListEntityBean {

        private String Thumbnail;
        private String ImageUrl;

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
}
