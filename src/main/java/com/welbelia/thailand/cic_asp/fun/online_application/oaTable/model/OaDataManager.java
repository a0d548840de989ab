/*
 * Keeps one process-wide OaDataModel in a static field, so every caller shares its cache.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model;

public class OaDataManager {

    public static OaDataModel sCsDataModel = new OaDataModel();

}
