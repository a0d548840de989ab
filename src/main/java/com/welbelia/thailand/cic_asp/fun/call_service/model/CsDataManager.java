/*
 * Holds one shared call-service data model and one shop data model in static fields that the whole
 * app reads.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.model;

public class CsDataManager {

    public static  CsDataModel sCsDataModel = new CsDataModel();
    public static  CsShopDataModel sCsShopDataModel = new CsShopDataModel();

}
