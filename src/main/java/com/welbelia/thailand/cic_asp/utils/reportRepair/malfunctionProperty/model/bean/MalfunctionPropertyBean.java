/*
 * Serves as both the request and the response object for a property's malfunction floors. The
 * caller sets PropertyCode and PropertySource. The server supplies the floor list and its current
 * time. The PageBuzObj members carry paging state and take the start tag from the server time.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

public class MalfunctionPropertyBean implements PageBuzObj, Serializable {
    // 本地添加对象使用的id
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalfunctionProperty";

    // Request
    private String PropertyCode;
    private String PropertySource;


    // Response
    private ArrayList<MalfunctionFloorBean> FloorManagementEntity;
    private String CurrentServerTime;

    /**
     * Paging state kept only for the PageBuzObj contract; nothing in this class reads it.
     */
    private int mPagination;
    private int mRowNumber;


    public void setPropertyCode(String PropertyCode) {
        this.PropertyCode = PropertyCode;
    }

    public void setPropertySource(String PropertySource) {
        this.PropertySource = PropertySource;
    }

    public String getPropertyCode() {
        return PropertyCode;
    }

    public String getPropertySource() {
        return PropertySource;
    }

    public ArrayList<MalfunctionFloorBean> getFloorManagementEntity() {
        return FloorManagementEntity;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * The server time from the response is used as the paging start tag, so it stays null until a
     * response has been received.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    public static MalfunctionPropertyBean newAdditionInstance() {
        return null;
    }

    @Override
    public String getIdStr() {
        return "";
    }
}
