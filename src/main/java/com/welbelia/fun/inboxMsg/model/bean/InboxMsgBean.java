/*
 * Holds one inbox row as read from the list answer, together with state kept only on the client.
 * That state is the edition-mode tick, plus the pagination and row number that the paging cache
 * sets through PageBuzObj. getStartTag gives the row's CurrentServerTime to the paging code, and
 * getIdStr gives its InboxMsgId.
 */
package com.welbelia.fun.inboxMsg.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One message of the user's inbox, as GetInboxMsgList returns it. ClassID and MsgID say what the
 * message points at (the push classes of PushMsgPresenter and the id or link of the target).
 */
public class InboxMsgBean implements Serializable, PageBuzObj {

    String InboxMsgId;
    String ClassID;
    String MsgID;
    String Content;
    /**
     * ISO date-time text, e.g. 2016-03-07T10:15:00.
     */
    String AddTime;
    String MsgModuleType;
    boolean IsRead;
    String CurrentServerTime;

    /**
     * Whether the row is ticked in the list's edition mode; kept on the client only.
     */
    transient boolean mCheckInEditionMode;

    /**
     * These are transient, so Java serialization and Gson skip them, and a deserialized bean has
     * them at 0 with the tick false.
     */
    transient int mPagination;
    transient int mRowNumber;

    public String getInboxMsgId() {
        return InboxMsgId;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getMsgID() {
        return MsgID;
    }

    public String getContent() {
        return Content;
    }

    public DateTime getAddTime() {
        // Parses on every call, so malformed text throws Joda's IllegalArgumentException here
        // rather than when the bean is deserialized.
        return DateTime.parse(AddTime);
    }

    public String getMsgModuleType() {
        return MsgModuleType;
    }

    public boolean isRead() {
        return IsRead;
    }

    /**
     * Changes only the field on this bean; no request is sent.
     */
    public void setRead(boolean read) {
        IsRead = read;
    }

    public boolean isCheckInEditionMode() {
        return mCheckInEditionMode;
    }

    public void setCheckInEditionMode(boolean checkInEditionMode) {
        mCheckInEditionMode = checkInEditionMode;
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
        return InboxMsgId;
    }
}
