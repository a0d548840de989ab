/*
 * Holds one customer row for a paged list: an id and a name with setters, plus the pagination and
 * row-number fields that the PageBuzObj contract reads and writes. CurrentServerTime has no
 * setter, so nothing in this class assigns it, and getStartTag returns that same value as the
 * paging start tag.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * 客户Bean
 */
public class MalfunctionRequestorBean implements PageBuzObj, Serializable {

    /**
     * Customer key. The presenter matches list entries against it with equals, so a bean passed in
     * for selection must have a non-null id.
     */
    private String CustomerId;
    private String CustomerName;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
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

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }


    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalfunctionRequestor";

    public static MalfunctionRequestorBean newAdditionInstance() {

        MalfunctionRequestorBean lMalfunctionRequestorBean = null;

        return lMalfunctionRequestorBean;
    }


    @Override
    public String getIdStr() {
        return "";
    }

}
