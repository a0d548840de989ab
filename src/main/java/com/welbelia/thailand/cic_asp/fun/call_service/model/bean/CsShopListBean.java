/*
 * Serializable shop row that doubles as a PageBuzObj for paged loading. The paging interface reads
 * the server time string as its start tag and the shop id as its id string, while pagination and
 * row number are plain fields that the paging code stores and reads back.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class CsShopListBean implements Serializable, PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    private int mPagination;
    private int mRowNumber;

    long ShopId;
    long ServicesClassId;
    String Logo;
    String Name;
    String CurrentServerTime;

    public long getServicesClassId() {
        return ServicesClassId;
    }

    public long getShopId() {
        return ShopId;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }


    public String getCurrentServerTime() {
        return CurrentServerTime;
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

    /**
     * The start tag is the CurrentServerTime string, so it is null whenever that field was never
     * filled.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // String.valueOf on the long gives "42" for ShopId 42, and "0" for an unset id.
        return String.valueOf(ShopId);
    }
}
