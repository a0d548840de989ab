/*
 * Holds one public static MalfunctionTypeDataModel that callers share instead of creating their
 * own.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model;

public class MalfunctionTypeDataManager {
    public static MalfunctionTypeDataModel sMalfunctionTypeDataModel =new MalfunctionTypeDataModel();
}
