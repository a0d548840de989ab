/*
 * Models one repair-request state as a pageable, serializable business object: a numeric id, an
 * Android string resource id for its label, and the row-number and pagination values that paging
 * code sets through the PageBuzObj methods. Static constants give one shared instance per known
 * state, and getIdStr exposes the numeric id as text.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;

import java.io.Serializable;

public class RepairReqStateBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RepairReqState";

    private String CurrentServerTime;
    /**
     * Holds a string resource id from R.string, not the label text itself.
     */
    private int StateName;
    private int RepairReqStateId;

    private int mRowNumber;
    private int mPagination;

    public RepairReqStateBean(int repairReqStateID, int stateName) {
        this.StateName = stateName;
        this.RepairReqStateId = repairReqStateID;
    }

    public int getRepairReqStateId() {
        return RepairReqStateId;
    }

    public int getStateName() {
        return StateName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * These constants are shared instances. Because setRowNumber and setPagination mutate them,
     * paging values set on one constant are seen by every holder of that constant.
     */
    public static final RepairReqStateBean STATE_Submitted = new RepairReqStateBean(1, R.string.repair_history_submitted);
    public static final RepairReqStateBean STATE_Assigned = new RepairReqStateBean(2, R.string.repair_history_assigned);
    public static final RepairReqStateBean STATE_Processing = new RepairReqStateBean(3, R.string.repair_history_processing);
    public static final RepairReqStateBean STATE_ToCheckPassd = new RepairReqStateBean(4, R.string.repair_history_to_check_pass);
    public static final RepairReqStateBean STATE_ToFollowUp = new RepairReqStateBean(5, R.string.repair_history_to_follow_up);
    public static final RepairReqStateBean STATE_Completed = new RepairReqStateBean(6, R.string.repair_history_completed);
    public static final RepairReqStateBean STATE_Cancelled = new RepairReqStateBean(7, R.string.repair_history_cancelled);
    /**
     * Uses id 5, the same id as STATE_ToFollowUp, so getIdStr returns "5" for both.
     */
    public static final RepairReqStateBean STATE_WaitingForReview = new RepairReqStateBean(5, R.string.repair_history_waiting_for_review);

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    /**
     * The paging start tag is the server time string. No constructor or setter here assigns it, so
     * on a constant it stays null.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return String.valueOf(RepairReqStateId);
    }

    /**
     * Returns the shared STATE_Submitted instance itself rather than a new bean.
     */
    public static RepairReqStateBean newAdditionInstance() {
        RepairReqStateBean repairReqStateBean = RepairReqStateBean.STATE_Submitted;
        return repairReqStateBean;
    }

}
