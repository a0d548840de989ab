/*
 * Gives BaseBuzObjDataManager a ResultType whose integer type is read through getType; nothing in
 * the class sets it, so it stays 0 unless filled from outside.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
	private int type;

	public int getType() {
		return type;
	}
}
