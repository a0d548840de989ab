/*
 * Key and value pair used as one entry of the search type lists. It implements PageBuzObj so that
 * paged lists can track its page number, row number and start tag. The key also serves as the
 * entry's id string, and newAdditionInstance builds a blank entry with no key or value.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SearchTypeBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_SearchType";

    //pagination
    private int mPagination;
    //current server time
    private String CurrentServerTime;
    private int mRowNumber;

    //region constructor
    public SearchTypeBean() {
    }

    public SearchTypeBean(String strKey, String strValue) {

        StrKey = strKey;
        StrValue = strValue;
    }


    //endregion
    private String StrKey;

    //region getter & setter

    public String getStrKey() {

        return StrKey;
    }

    private String StrValue;

    public String getStrValue() {

        return StrValue;
    }

    public String getCurrentServerTime() {

        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int Pagination) {
        this.mPagination = Pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int RowNumber) {
        this.mRowNumber = RowNumber;
    }

    /**
     * The start tag reuses the current server time field, so paging code that reads it gets that
     * time value.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * String.valueOf turns a null key into the text "null" rather than throwing.
     */
    @Override
    public String getIdStr() {

        return String.valueOf(StrKey);

    }

    public static SearchTypeBean newAdditionInstance() {
        return new SearchTypeBean();
    }

    //endregion

}
