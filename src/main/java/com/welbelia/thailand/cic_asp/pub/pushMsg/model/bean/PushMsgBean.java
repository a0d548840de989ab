/*
 * Carries one push message, with its class id, message id and alert text, between the push
 * listeners, EventBus and the message page. Through PageBuzObj it also serves as an item in a
 * paged list. It is Serializable, so it can be stored in an Intent or a Bundle.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class PushMsgBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PushMsg";

    private final String mMsgId;
    private int mClassId;
    private String mAlertStr;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public PushMsgBean(int classId, String msgId, String alertStr) {
        mClassId = classId;
        mMsgId = msgId;
        mAlertStr = alertStr;
    }

    public String getAlertStr() {
        return mAlertStr;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public int getClassId() {
        return mClassId;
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

    /**
     * The id string is the class id, not the message id, so two messages of the same class share
     * an id. For example, class 1 gives "1".
     */
    @Override
    public String getIdStr() {
        return String.valueOf(mClassId);
    }

    /**
     * Builds a placeholder with class 0 and an empty message id and alert text.
     */
    public static PushMsgBean newAdditionInstance() {
        return new PushMsgBean(0, "", "");
    }

}
