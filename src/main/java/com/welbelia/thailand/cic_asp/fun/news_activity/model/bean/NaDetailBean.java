/*
 * Holds one notice or activity as shown on its detail screen, and implements Serializable. The
 * constructor copies the image, publication date and title from a NaPagerBean and takes clicks,
 * likes, email and contact number as arguments. It leaves NoticeId, Type, the like and full flags
 * and the registration counts at their defaults (0 or false) until setters fill them.
 * RegisterLimitPerUser and HasRegistered have no setter at all.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model.bean;

import java.io.Serializable;

public class NaDetailBean implements Serializable {

    /**
     * Constants 1 and 2 meant for comparison with Type; nothing in this class checks Type against
     * them.
     */
    public static long TYPE_1_NOTICE = 1;
    public static long TYPE_2_ACTIVITY = 2;

    String ContentImage;
    String PubDate;
    String Title;

    long NoticeId;
    boolean HasLikes;
    boolean IsFull;

    /**
     * Only getters exist for these two counts, and the constructor never assigns them, so through
     * this class's methods they stay 0.
     */
    long RegisterLimitPerUser;
    long HasRegistered;

    long Type;
    long Clicks;
    long Likes;
    String EmailAddress;
    String ContactNumber;

    /**
     * naPagerBean must be non-null, since its getters are called directly. Its NoticeId and Type
     * are not copied, so callers that need them must call setNoticeId and setType afterwards.
     */
    public NaDetailBean(NaPagerBean naPagerBean, long clicks, long likes, String emailAddress, String contactNumber) {
        this.ContentImage = naPagerBean.getContentImage();
        this.PubDate = naPagerBean //
                .getPubDate();
        this.Title = naPagerBean.getTitle();
        this.ContactNumber = contactNumber;
        this.EmailAddress = emailAddress;
        this.Likes = likes;
        this.Clicks = clicks;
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

    public long getClicks() {
        return Clicks;
    }

    public void setClicks(long clicks) {
        Clicks = clicks;
    }

    public long getLikes() {
        return Likes;
    }

    public void setLikes(long likes) {
        Likes = likes;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    public long getType() {
        return Type;
    }

    public void setType(long type) {
        Type = type;
    }

    public boolean isHasLikes() {
        return HasLikes;
    }

    public void setHasLikes(boolean hasLikes) {
        HasLikes = hasLikes;
    }

    /**
     * Getter for the IsFull field; it is named isFull rather than isIsFull, and setFull is its
     * pair.
     */
    public boolean isFull() {
        return IsFull;
    }

    public void setFull(boolean full) {
        IsFull = full;
    }

    public long getRegisterLimitPerUser() {
        return RegisterLimitPerUser;
    }

    public long getHasRegistered() {
        return HasRegistered;
    }
}
