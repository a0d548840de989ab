/*
 * Holds one work-log record: ids for the work bill, malfunction and user, a user account, a
 * remark, a cause, a corrective action, a status code, and times kept as raw strings. Setters take
 * the time strings as given, and the time getters turn them into Joda DateTime values on every
 * call. The PageBuzObj methods let paging code attach a row number and page number, use the work
 * bill id as the item id, and use the current server time as the start tag.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

/**
 * Bean of work log info.
 **/

public class WorkLogBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkLog";

    int WorkBillId;
    int MalfunctionId;
    int UserId;
    String UserAccount;
    String AddTime;
    String StartTime;
    String Remark;
    String CauseOfProblem;
    String CorrectiveAction;
    int Status;
    private int mRowNumber;
    private int mPagination;
    private String CurrentServerTime;
    String EndTime;

    public int getWorkBillId() {
        return WorkBillId;
    }

    public void setWorkBillId(int workBillId) {
        WorkBillId = workBillId;
    }

    public int getMalfunctionId() {
        return MalfunctionId;
    }

    public void setMalfunctionId(int malfunctionId) {
        MalfunctionId = malfunctionId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    /**
     * Joda's Object constructor parses the stored string, such as an ISO date-time, on each call
     * and returns a new DateTime. A null string gives the current time, not null.
     */
    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getRemark() {
        return Remark;
    }


    public int getStatus() {
        return Status;
    }


    public void setStatus(int status) {
        Status = status;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCauseOfProblem() {
        return CauseOfProblem;
    }

    public void setCauseOfProblem(String causeOfProblem) {
        CauseOfProblem = causeOfProblem;
    }

    public String getCorrectiveAction() {
        return CorrectiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        CorrectiveAction = correctiveAction;
    }


    /**
     * Returns an empty bean: every int id is 0 and every string is null until a setter fills it
     * in.
     */
    public static WorkLogBean newAdditionInstance() {
        return new WorkLogBean();
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    /**
     * The paging start tag is the server time carried by the record, not any of the work-log
     * times.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Concatenating with an empty string turns the int into text, so a WorkBillId of 42 gives
        // the id "42".
        return "" + WorkBillId;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }
}
