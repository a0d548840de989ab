/*
 * Serializable record for one material category: its id, name, optional price, an "other" flag and
 * a server time string. It also carries the pagination and row-number bookkeeping that
 * `PageBuzObj` requires. Through that interface, `getIdStr` exposes `WorkMaterialId` and
 * `getStartTag` exposes `CurrentServerTime`.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.math.BigDecimal;

public class MaterialsCategoryBean implements PageBuzObj, Serializable {

    private String WorkMaterialId;
    private String Name;
    /**
     * `BigDecimal` keeps exact decimal prices. The field stays null when a constructor without a
     * price is used and `setPrice` is never called.
     */
    private BigDecimal Price;
    private boolean IsOther;
    /**
     * No constructor or setter in this class assigns it, yet it is what `getStartTag` returns.
     */
    private String CurrentServerTime;
    /**
     * Both counters start at 0 and change only through the `PageBuzObj` setters.
     */
    private int mPagination;
    private int mRowNumber;

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public void setOther(boolean other) {
        IsOther = other;
    }

    public MaterialsCategoryBean(String workMaterialId, String name) {
        WorkMaterialId = workMaterialId;
        Name = name;
    }

    public MaterialsCategoryBean(String workMaterialId, String name, BigDecimal price, boolean isOther) {
        WorkMaterialId = workMaterialId;
        Name = name;
        Price = price;
        IsOther = isOther;
    }

    /**
     * Leaves every reference field null, `IsOther` false and both counters 0.
     */
    public MaterialsCategoryBean() {
    }

    public String getName() {
        return Name;
    }

    public String getWorkMaterialId() {
        return WorkMaterialId;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public boolean isOther() {
        return IsOther;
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

    /**
     * The start tag is the server time string rather than a separate field, so it is null until
     * `CurrentServerTime` holds a value.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }


    @Override
    public String getIdStr() {
        return WorkMaterialId;
    }

    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MaterialsCategory";

    /**
     * Returns a bean built by the no-arg constructor, so its id is null rather than
     * `ID_LOCAL_ADDITION`.
     */
    public static MaterialsCategoryBean newAdditionInstance() {
        MaterialsCategoryBean materialsCategoryBean = new MaterialsCategoryBean();
        return materialsCategoryBean;
    }
}
