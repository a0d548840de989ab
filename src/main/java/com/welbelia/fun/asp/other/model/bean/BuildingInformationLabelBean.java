/*
 * Pairs a numeric label id with a label name; getLabelName returns "" rather than null, and the id
 * reads 0 until set.
 */
package com.welbelia.fun.asp.other.model.bean;

public class BuildingInformationLabelBean {

    long LabelId;
    String LabelName;

    public long getLabelId() {
        return LabelId;
    }

    public void setLabelId(long labelId) {
        LabelId = labelId;
    }

    public String getLabelName() {
        return LabelName == null ? "" : LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }
}
