/*
 * Holds one access reason (id, name, visit length and server time) as a serializable page item and
 * exposes it through the PageBuzObj paging contract, where the id serves as getIdStr and the
 * server time as getStartTag. Pagination and row number are plain values stored for whatever code
 * pages the list.
 */
package com.welbelia.fun.visitorregister.accessreason.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class AccessReasonBean implements PageBuzObj,Serializable {
    public static final String ID_LOCAL_ADDITION = "0";

    private String AccessReasonId;
    private String Name;
    private long LengthOfVisit;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public void setAccessReasonId(String accessReasonId) {
        AccessReasonId = accessReasonId;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getLengthOfVisit() {
        return LengthOfVisit;
    }

    public void setLengthOfVisit(long lengthOfVisit) {
        LengthOfVisit = lengthOfVisit;
    }

    public AccessReasonBean() {
    }

    public AccessReasonBean(String accessReasonId, String name) {
        this.AccessReasonId = accessReasonId;
        Name = name;
    }

    /**
     * Returns a bean with every field unset: null id, name and server time, and zero length and
     * paging values, so getName yields "".
     */
    public static AccessReasonBean newAdditionInstance(){
        AccessReasonBean accessReasonBean = new AccessReasonBean();
        return accessReasonBean;
    }

    /**
     * Null and empty names both come back as "", so callers never receive null from this getter.
     */
    public String getName() {
        return TextUtils.isEmpty(Name)?"":Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getAccessReasonId() {
        return AccessReasonId;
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
     * Same value as getCurrentServerTime; no constructor or setter in this class assigns it, so it
     * is null unless filled in some other way.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return AccessReasonId;
    }
}
