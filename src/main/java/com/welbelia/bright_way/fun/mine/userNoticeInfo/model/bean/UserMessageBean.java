/*
 * Holds one user notice in fields named after the server's keys. It implements PageBuzObj, so a
 * paged list can track its page and row, use the notice id as its identity and use CurrentTime as
 * its start tag.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class UserMessageBean implements PageBuzObj {

    private String UserNoticeInfoId;


    private String FromUserName;

    private String FromUserAvator;

    /**被消息通知的点Id*/
    private long PointId;

    private int NoticeInfoType;

    private boolean IsRead;

    private String NoticeInfoContent;

    private String LastUpdateTime;


    /**
     * Paging position kept for PageBuzObj. In this class it changes only through setPagination and
     * setRowNumber.
     */
    private int mPagination;

    private int mRowNumber;


    public String getFromUserName() {
        return FromUserName;
    }

    public String getUserNoticeInfoId() {
        return UserNoticeInfoId;
    }

    public String getFromUserAvator() {
        return FromUserAvator;
    }

    public String getNoticeInfoContent() {
        return NoticeInfoContent;
    }

    public long getPointId() {
        return PointId;
    }

    public boolean isRead() {
        return IsRead;
    }

    public int getNoticeInfoType() {
        return NoticeInfoType;
    }

    public DateTime getLastUpdateTime() {
        // Parses the stored timestamp text with Joda's DateTime constructor on every call, so text
        // Joda cannot parse throws IllegalArgumentException here rather than when the field is
        // filled.
        return new DateTime(LastUpdateTime);
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public String getCurrentServerTime() {
        return CurrentTime;
    }

    public String getNoticeName() {
        return NoticeName;
    }

    public String getNoticeViceName() {
        return NoticeViceName;
    }

    public String getNoticeImageUrl() {
        return NoticeImageUrl;
    }

    public boolean isInfoOrActivity() {
        // True only when NoticeType equals 1. Every other value, including the default 0, yields
        // false.
        return NoticeType==1;
    }

    private String CurrentTime;

    private int NoticeType;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_UserMessage";

    private String NoticeViceName;

    private String NoticeName;

    private String NoticeImageUrl;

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
        // The start tag is the same CurrentTime value returned by getCurrentTime and
        // getCurrentServerTime.
        return CurrentTime;
    }

    @Override
    public String getIdStr() {
        // The notice id serves as the object's identity string.
        return UserNoticeInfoId;
    }

    public static UserMessageBean newAdditionInstance() {

        // Returns a bean with every field at its default: null strings, zero numbers and IsRead
        // false.
        return new UserMessageBean();
    }
}
