/*
 * Serializable holder for one announcement: its identifiers, title, notice flags and deadlines,
 * publication and server times, content with its format, and counters. Only part of the fields
 * have setters. Clicks, Likes, HasLikes, Number, Address, AppUrl and ContentImage can only be read
 * here, so they are filled by whatever writes fields directly. isValid gates use of a bean on its
 * ids and mobile content being present.
 */
package com.welbelia.fun.universalAnnounce.model.bean;

import android.net.Uri;

import java.io.Serializable;

public class AnnounceBean implements Serializable {
    /**
     * These are the expected values of ContentFormat; setContentFormat stores any string without
     * checking it against them.
     */
    public final static String CONTENT_FORMAT_WebLink = "webLink";
    public final static String CONTENT_FORMAT_RichText = "richText";
    public final static String CONTENT_FORMAT_Picture = "picture";
    public final static String CONTENT_FORMAT_Pdf = "pdf";


    private String Title;
    private String EmergencyNoticeDeadline;
    private boolean IsEmergencyNotice;
    private boolean IsImportantNotice;
    private boolean IsNewNotice;
    private String NewNoticeDeadline;
    private long NoticeClassid;
    private long NoticeId;
    private long Integral;
    private String PubDate;
    private String CurrentServerTime;

    /**
     * Package-private rather than private, so other classes in the bean package can read and write
     * it directly.
     */
    String MobileContent;
    private long Clicks;
    private long Likes;
    private boolean HasLikes;
    String ContentFormat;

    private String Number;
    private String Address;
    private String AppUrl;
    private String ContentImage;


    /**
     * android.net.Uri is Parcelable, not Serializable. Java serialization of this bean therefore
     * succeeds only while this field is null.
     */
    private Uri mDownloadPdfFilePath;

    /**
     * Leaves every field at its default: ids are 0, flags are false and strings are null. As a
     * result, isValid returns false for a freshly built instance.
     */
    public AnnounceBean() {
    }

    /**
     * Does not set MobileContent or ContentFormat. isValid stays false until setMobileContent is
     * given a non-null value.
     */
    public AnnounceBean(String title, String emergencyNoticeDeadline, boolean isEmergencyNotice
            , boolean isImportantNotice, boolean isNewNotice, String newNoticeDeadline
            , long noticeClassid, long noticeId, long integral, String pubDate, String currentServerTime) {

        Title = title;
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
        IsEmergencyNotice = isEmergencyNotice;
        IsImportantNotice = isImportantNotice;
        IsNewNotice = isNewNotice;
        NewNoticeDeadline = newNoticeDeadline;
        NoticeClassid = noticeClassid;
        NoticeId = noticeId;
        Integral = integral;
        PubDate = pubDate;
        CurrentServerTime = currentServerTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getEmergencyNoticeDeadline() {
        return EmergencyNoticeDeadline;
    }

    public boolean isEmergencyNotice() {
        return IsEmergencyNotice;
    }

    public boolean isImportantNotice() {
        return IsImportantNotice;
    }

    public boolean isNewNotice() {
        return IsNewNotice;
    }

    public String getNewNoticeDeadline() {
        return NewNoticeDeadline;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public long getNoticeClassid() {
        return NoticeClassid;
    }

    public long getIntegral() {
        return Integral;
    }

    public String getPubDate() {
        return PubDate;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setEmergencyNoticeDeadline(String emergencyNoticeDeadline) {
        EmergencyNoticeDeadline = emergencyNoticeDeadline;
    }

    public void setEmergencyNotice(boolean emergencyNotice) {
        IsEmergencyNotice = emergencyNotice;
    }

    public void setImportantNotice(boolean importantNotice) {
        IsImportantNotice = importantNotice;
    }

    public void setNewNotice(boolean newNotice) {
        IsNewNotice = newNotice;
    }

    public void setNewNoticeDeadline(String newNoticeDeadline) {
        NewNoticeDeadline = newNoticeDeadline;
    }

    public void setNoticeClassid(long noticeClassid) {
        NoticeClassid = noticeClassid;
    }

    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    public void setIntegral(long integral) {
        Integral = integral;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public void setContentFormat(String contentFormat) {
        ContentFormat = contentFormat;
    }

    public void setMobileContent(String mobileContent) {
        MobileContent = mobileContent;
    }

    public String getContentFormat() {
        return ContentFormat;
    }

    public String getMobileContent() {
        return MobileContent;
    }

    /**
     * Zero ids and null content make the bean invalid, but an empty content string does not. For
     * example, NoticeId 5, NoticeClassid 3 and MobileContent "" give true, while NoticeId 0 gives
     * false whatever the other fields hold.
     */
    public boolean isValid() {
        if (NoticeId == 0 || NoticeClassid == 0 || MobileContent == null) {
            return false;
        }
        return true;
    }

    public long getClicks() {
        return Clicks;
    }

    public long getLikes() {
        return Likes;
    }

    public boolean isHasLikes() {
        return HasLikes;
    }

    public String getNumber() {
        return Number;
    }

    public String getAddress() {
        return Address;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getContentImage() {
        return ContentImage;
    }

    public void setDownloadPdfFilePath(Uri downloadPdfFilePath) {
        mDownloadPdfFilePath = downloadPdfFilePath;
    }

    public Uri getDownloadPdfFilePath() {
        return mDownloadPdfFilePath;
    }
}
