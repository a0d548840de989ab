/*
 * Carries one sample record with a name, a server time and an id, and implements the paging
 * contract so a paged list can record each bean's page and row number and read its start tag and
 * id string.
 */
package com.welbelia.thailand.cic_asp.fun.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SampleBean implements PageBuzObj {
    /**
     * Sentinel id that newAdditionInstance writes into SampleId to mark a locally added bean.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";


    private String Name;
    private String CurrentServerTime;
    private String SampleId;


    private           int mPagination;
    private           int mRowNumber;

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSampleId() {
        return SampleId;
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
     * The paging start tag reuses the server time value.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The paging id string is the same value that getSampleId returns.
     */
    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bean marked as a local addition; other fields stay null or zero until the caller
     * fills them.
     */
    public static SampleBean newAdditionInstance() {
        SampleBean bean = new SampleBean();
        bean.SampleId = ID_LOCAL_ADDITION;
        return bean;
    }
}
