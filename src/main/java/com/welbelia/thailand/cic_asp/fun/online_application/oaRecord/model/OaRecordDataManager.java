/*
 * Creates one OaRecordDataModel when the class is first loaded and holds it in a static field, so
 * every caller shares it.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model;

public class OaRecordDataManager {

    public static OaRecordDataModel sOaRecordDataModel;

    static {
        sOaRecordDataModel = new OaRecordDataModel();
    }

}
