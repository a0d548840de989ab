/*
 * Data holder for one forget-password item that also lets the shared paging code read and set its
 * page and row position.
 */
package com.welbelia.fun.forgetpwd.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * One forget-password item, parsed by Gson; getStartTag and getIdStr expose the server time and
 * id used for paging and identity.
 */
public class ForgetPwdBean implements PageBuzObj {

    /**
     * The capitalised names match the JSON keys, since Gson maps fields by name.
     */
    private String Name;
    private String CurrentServerTime;
    private String ForgetPwdId;

    /**
     * Paging position fields are set from outside through PageBuzObj.
     */
    private transient int mPagination;
    /**
     * Transient, so Gson neither reads nor writes them; they stay 0 until set.
     */
    private transient int mRowNumber;

    public ForgetPwdBean() {
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getForgetPwdId() {
        return ForgetPwdId;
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

    @Override
    public String getIdStr() {
        return ForgetPwdId;
    }
}
