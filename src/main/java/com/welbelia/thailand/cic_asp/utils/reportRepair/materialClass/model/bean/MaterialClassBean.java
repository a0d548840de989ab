/*
 * Holds one material class record, an integer id and a name from the constructor, and lets paging
 * code use it through PageBuzObj: getIdStr gives the id as text and getStartTag returns the server
 * time string. The server time and the malfunction class list have no setters and are not set by
 * the constructor, so beans built here report null for both.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialClassBean implements PageBuzObj, Serializable{
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MaterialClass";
    private int MaterialClassId;
    private String Name;
    private String CurrentServerTime;
    private ArrayList<MalfunctionClassBean> MalfunctionClass;

	public MaterialClassBean(int id, String name) {
		this.Name = name;
		this.MaterialClassId = id;
	}

    public int getMaterialClassId() {
        return MaterialClassId;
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

    private int mPagination;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    private int mRowNumber;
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
        return String.valueOf(MaterialClassId);
    }

	/**
	 * Shared constant with id 1; newAdditionInstance hands out this same object every time, so a
	 * pagination or row number set through one caller is seen by all of them.
	 */
	public static final MaterialClassBean STATE_Acceptance = new MaterialClassBean(1, "Acceptance");

    public static MaterialClassBean newAdditionInstance() {
        return STATE_Acceptance;
    }
}
