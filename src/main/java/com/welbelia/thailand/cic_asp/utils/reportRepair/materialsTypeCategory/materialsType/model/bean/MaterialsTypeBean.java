/*
 * Holds one materials type from the server: its class id, its name, its list of child material
 * entries, a server time, and paging fields that generic paged-list code reads through PageBuzObj.
 * The field names are capitalised to match the server keys listed below.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物料类别数据
 */

public class MaterialsTypeBean implements PageBuzObj, Serializable {
    // WorkMaterialClassId	类别ID
    // Name	类别名称
    // Material	子材料信息列表
    private String WorkMaterialClassId;
    private String Name;
    /**
     * getMaterialsCategory returns this list itself, so a caller's changes to it show in the bean.
     */
    private ArrayList<MaterialsCategoryBean> Material;

    public String getWorkMaterialClassId() {
        return WorkMaterialClassId;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<MaterialsCategoryBean> getMaterialsCategory() {
        return Material;
    }

    public MaterialsTypeBean() {
    }

    /**
     * Builds a bean with only a name; the id, list and server time stay null.
     */
    public MaterialsTypeBean(String Name) {
        this.Name = Name;
    }

    /**
     * Stores the given list directly, without copying it.
     */
    public MaterialsTypeBean(String WorkMaterialClassId, String Name, ArrayList<MaterialsCategoryBean> Material) {
        this.WorkMaterialClassId = WorkMaterialClassId;
        this.Name = Name;
        this.Material = Material;
    }

    // 服务器时间
    private String CurrentServerTime;

    /* 分页的信息 */
    private int mPagination;
    /**
     * Pagination and row number start at 0 until a caller sets them.
     */
    private int mRowNumber;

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
     * The server time also serves as the paging start tag, so getStartTag and getCurrentServerTime
     * always return the same value.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MaterialsType";

    /**
     * Null for beans built with the no-argument or name-only constructor, including those from
     * newAdditionInstance.
     */
    @Override
    public String getIdStr() {
        return WorkMaterialClassId;
    }

    public static MaterialsTypeBean newAdditionInstance() {
        MaterialsTypeBean bean = new MaterialsTypeBean();
        return bean;
    }
}
