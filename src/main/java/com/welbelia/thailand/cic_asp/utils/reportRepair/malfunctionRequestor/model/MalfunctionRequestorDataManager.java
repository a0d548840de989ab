/*
 * Holds one shared MalfunctionRequestorDataModel in a static field, created at class load.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model;

public class MalfunctionRequestorDataManager {

	public static MalfunctionRequestorDataModel sMalfunctionRequestorDataModel = new MalfunctionRequestorDataModel();
}
