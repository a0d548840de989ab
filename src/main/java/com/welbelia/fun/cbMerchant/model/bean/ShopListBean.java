/*
 * One shop entry in the paged shop list. It implements PageBuzObj so the paged cache can record a
 * page number and row position on each item. The shop fields use the capitalized JSON names that
 * Gson fills, while mPagination and mRowNumber are set through their setters. getStartTag hands
 * back the server time sent with the row, and getIdStr the shop id as text.
 */
package com.welbelia.fun.cbMerchant.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class ShopListBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    long ShopId;
    long ShopClassId;
    String Logo;
    String Name;
    boolean IsPromotion;

    /**
     * Named unlike the JSON keys, so Gson fills them from a reply only if it has keys with exactly
     * these names; otherwise they stay 0 until set.
     */
    private int mPagination;
    private int mRowNumber;

    String CurrentServerTime;

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public long getShopClassId() {
        return ShopClassId;
    }

    public void setShopClassId(long shopClassId) {
        ShopClassId = shopClassId;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isPromotion() {
        return IsPromotion;
    }

    public void setPromotion(boolean promotion) {
        IsPromotion = promotion;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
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
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The paging tag is the server time string from the reply; it is null when the reply lacks
        // that key.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Never null: a bean whose id was never set gives "0".
        return String.valueOf(ShopId);
    }

    /**
     * Same as the constructor: every field keeps its default, so ShopId is 0 and getIdStr returns
     * "0".
     */
    public static ShopListBean newAdditionInstance(){
        return new ShopListBean();
    }
}
