/*
 * Holds one shared MalfunctionPropertyDataModel in a public static field, created at class load.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model;

public class MalfunctionPropertyDataManager {
    public static MalfunctionPropertyDataModel sMalfunctionPropertyDataModel = new MalfunctionPropertyDataModel();
}
