/*
 * Represents one row of the paged company list. It holds the server fields (id, logo, name, server
 * time) and two paging values that the client sets itself, and maps them onto the PageBuzObj
 * contract that the paged cache uses.
 */
package com.welbelia.fun.companyList.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class CompanyListBean implements Serializable, PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    long CompanyId;
    String Logo;
    String Name;
    String CurrentServerTime;

    public long getCompanyId() {
        return CompanyId;
    }

    public String getName() {
        return Name;
    }

    public String getLogo() {
        return Logo;
    }


    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**********************************************************/
    /********** Local Definition ******************************/
    /**********************************************************/

    private int mPagination;

    /**
     * Like mPagination above, this is written only through its setter and never comes from the
     * server fields.
     */
    private int mRowNumber;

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
        // The server time string doubles as the paging start tag, and it is null when that field
        // was never filled.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Gives the numeric id as decimal text, e.g. 1024 becomes "1024".
        return String.valueOf(CompanyId);
    }
}
