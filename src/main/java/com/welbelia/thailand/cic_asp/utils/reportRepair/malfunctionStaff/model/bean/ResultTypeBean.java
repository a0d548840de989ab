/*
 * Implements the data manager's ResultType with one private int type, exposed through a getter and
 * never set here.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
