/*
 * Keeps one material-class data model in a public static field that all callers share.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model;

public class MaterialClassDataManager {

	public static MaterialClassDataModel sMaterialClassDataModel = new MaterialClassDataModel();

}
