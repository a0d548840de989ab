/*
 * Holds one malfunction type with its id, name and list of malfunction classes, and serves it to
 * the paged list framework through PageBuzObj. The framework stores the page number and row number
 * on the bean through the setters. It reads the server time as the start tag and the id as a
 * string key. The classes list is exposed as-is and may be null.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

public class MalfunctionTypeBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalfunctionType";
    /**
     * A single shared instance with id 1 and name "Acceptance". Every caller of
     * newAdditionInstance gets this same object, so pagination or row values set on it are seen by
     * all of them.
     */
    public static final MalfunctionTypeBean STATE_Acceptance = new MalfunctionTypeBean(
            1, "Acceptance");


    private int MalfunctionTypeId;
    private String Name;

    private int mPagination;
    private int mRowNumber;
    private String CurrentServerTime;

    /**
     * May be null when no classes were supplied. The presenter treats null here as an empty class
     * list.
     */
    private ArrayList<MalfunctionClassBean> MalfunctionClass;



    public MalfunctionTypeBean(int MalfunctionTypeId,String name){
        this.Name = name;
        this.MalfunctionTypeId = MalfunctionTypeId;
    }

    public int getMalfunctionTypeId() {
        return MalfunctionTypeId;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<MalfunctionClassBean> getMalfunctionClass() {
        return MalfunctionClass;
    }



    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pageNum) {
        mPagination = pageNum;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The start tag is the stored server time, not a value derived from the id. It is null until
     * something fills CurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Decimal text of the numeric id; for example, an id of 12 gives "12".
        return String.valueOf(MalfunctionTypeId);
    }


    public static MalfunctionTypeBean newAdditionInstance(){
        return STATE_Acceptance;
    }

}
