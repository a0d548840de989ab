/*
 * Holds one staff row of the malfunction list: user id, account, first and last name, a
 * malfunction count and a server time string, plus a page number, a row number and a selected
 * flag. The list presenter toggles the selected flag on row clicks. For PageBuzObj, the account
 * serves as the row id and the server time as the start tag.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class MalfunctionStaffBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION
            = "LOCAL_ADDITION_ID_MalfunctionStaff";

    int UserId;
    String UserAccount,FirstName,LastName;
    int MalfunctionQty;
    private String  CurrentServerTime;

    public int getUserId() {
        return UserId;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public int getMalfunctionQty() {
        return MalfunctionQty;
    }

    /**
     * Returns the same count as getMalfunctionQty, widened to long.
     */
    public long getMalfunctionNumOfHandling() {
        return MalfunctionQty;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    private int mPagination;
    private int mRowNumber;
    private boolean mSelected;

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
        return getCurrentServerTime();
    }

    @Override
    public String getIdStr() {
        return getUserAccount();
    }
    /**
     * Gives a bean with every field at its default: null strings, zero counts and positions, and
     * unselected.
     */
    public static MalfunctionStaffBean newAdditionInstance(){
        return new MalfunctionStaffBean();
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
    public boolean isSelected() {
        return mSelected;
    }
}
