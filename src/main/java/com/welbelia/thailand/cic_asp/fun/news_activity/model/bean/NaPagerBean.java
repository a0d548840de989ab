/*
 * Describes one notice or activity entry in a paged list: image, publication date, title, id, type
 * and the server time of the response. NaDetailBean's constructor copies the image, date and title
 * from it, but not the id or type. Every field has a getter and setter, so it can be filled either
 * by its methods or from outside them.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model.bean;

import java.io.Serializable;

public class NaPagerBean implements Serializable {
    String ContentImage;
    String PubDate;
    String Title;
    long NoticeId;
    long Type;

    /**
     * Server time carried alongside the entry; it has both a getter and a setter.
     */
    String CurrentServerTime;

    public long getNoticeId() {
        return NoticeId;
    }

    public long getType() {
        return Type;
    }

    public String getContentImage() {
        return ContentImage;
    }

    public void setContentImage(String contentImage) {
        ContentImage = contentImage;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    public void setType(long type) {
        Type = type;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
