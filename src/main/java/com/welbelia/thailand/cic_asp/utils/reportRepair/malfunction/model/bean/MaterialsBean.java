/*
 * Pairs a material type and a material category with an amount and a free-text remark, and
 * implements PageBuzObj so the item can appear in a paged list keyed by MaterialsId, with
 * CurrentServerTime as its start tag. Neither MaterialsId nor CurrentServerTime has a setter in
 * this class.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean.MaterialsTypeBean;

import java.io.Serializable;

public class MaterialsBean implements PageBuzObj ,  Serializable{

    private String MaterialsId;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Materials" ;

    private int mPagination;
    private int mRowNumber;

    private String CurrentServerTime;

    private int mAmount;
    /**
     * The "N/A" default holds only after the no-argument constructor; the four-argument
     * constructor replaces it with whatever it is given, null included.
     */
    private String mOtherRemark = "N/A";
    MaterialsTypeBean mMaterialsTypeBean;
    MaterialsCategoryBean mMaterialsCategoryBean;


    /**
     * Stores the two referenced beans as given, with no null check, and sets the amount and
     * remark; MaterialsId stays null, so getIdStr returns null.
     */
    public MaterialsBean(MaterialsTypeBean mMaterialsTypeBean, MaterialsCategoryBean mMaterialsCategoryBean,int Amount,String OtherRemark) {
        this.mMaterialsTypeBean = mMaterialsTypeBean;
        this.mMaterialsCategoryBean = mMaterialsCategoryBean;
        this.mAmount = Amount;
        this.mOtherRemark = OtherRemark;
    }

    public MaterialsBean() {
    }



    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getMaterialsId() {
        return MaterialsId;
    }

    public MaterialsTypeBean getMaterialsTypeBean(){
        return this.mMaterialsTypeBean;
    }

    public MaterialsCategoryBean getMaterialsCategoryBean() {
        return mMaterialsCategoryBean;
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
        return MaterialsId;
    }

    /**
     * Returns a bean with null type and category, amount 0 and remark "N/A".
     */
    public static MaterialsBean newAdditionInstance(){
        return new MaterialsBean();
    }

    public int getAmount() {
        return mAmount;
    }

    public String getOtherRemark() {
        return mOtherRemark;
    }
}
