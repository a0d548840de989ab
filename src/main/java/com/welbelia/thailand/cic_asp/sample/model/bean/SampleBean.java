/*
 * Holds one sample record as a page item: its name, server time and id are read-only, while
 * pagination and row number are set through the PageBuzObj interface. The interface's start tag is
 * the server time and its id string is the sample id.
 */
package com.welbelia.thailand.cic_asp.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SampleBean implements PageBuzObj {


    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    private String Name;

    private String CurrentServerTime;

    private String SampleId;


    private int mPagination;
    private int mRowNumber;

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
     * The server time doubles as the start tag the paging interface asks for.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Returns a bean marked as a local addition; other fields stay null or zero until set elsewhere.
     */
    public static SampleBean newAdditionInstance() {
        SampleBean bean = new SampleBean();
        // getIdStr returns this constant for such a bean, so comparing against ID_LOCAL_ADDITION
        // identifies a bean made here rather than fetched.
        bean.SampleId = ID_LOCAL_ADDITION;
        return bean;
    }


}
