/*
 * Represents one activity registration record in a paged history list. Apart from pagination and
 * row number, its fields have no setters and are filled from outside this class's methods. As a
 * PageBuzObj it gives the paging code a start tag taken from CurrentServerTime and an id string
 * taken from ActivityRegId.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class NaHistoryBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";
    String Title;
    String ContentImage;

    long ActivityRegId;
    long NoticeId;
    String FirstName;
    String LastName;
    String ContactNumber;
    String Email;
    long NumberOfParticipants;
    String CompanyName;
    String MembershipCardNumber;

    String Remarks;

    String AddTime;
    /**
     * Used as the paging start tag through getStartTag.
     */
    private String CurrentServerTime;

    /**
     * Pagination and row number are set by the paging code through the PageBuzObj setters, not
     * from the record data.
     */
    private int mPagination;
    private int mRowNumber;

    public String getTitle() {
        return Title;
    }

    public long getActivityRegId() {
        return ActivityRegId;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getEmail() {
        return Email;
    }

    public long getNumberOfParticipants() {
        return NumberOfParticipants;
    }

    /**
     * Gives the count as display text, with 0 shown as an empty string: 0 gives "", and 3 gives
     * "3".
     */
    public String getNumberOfParticipantsStr() {
        if (0 == NumberOfParticipants) {
            return "";
        }
        return String.valueOf(NumberOfParticipants);
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getMembershipCardNumber() {
        return MembershipCardNumber;
    }

    public String getRemarks() {
        return Remarks;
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
        // Decimal text of ActivityRegId: 57 gives "57", and an unfilled bean gives "0".
        return String.valueOf(ActivityRegId);
    }

    /**
     * Returns a bean with every field at its default: null strings, and 0 for ids, counts,
     * pagination and row number.
     */
    public static NaHistoryBean newAdditionInstance() {
        NaHistoryBean naHistoryBean = new NaHistoryBean();
        return naHistoryBean;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getContentImage() {
        return ContentImage;
    }
}
