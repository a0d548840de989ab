/*
 * Holds the four data models as shared static fields, created when the class loads;
 * destroyAllCache swaps each one for a fresh instance, and building a new RcDataModel also resets
 * its static RcDataCache.
 */
package com.welbelia.fun.cbMerchant.model;

public class CbMerchantDataManager {
    public static RcPromDataModel sRcPromDataModel;
    public static RcShopDataModel sRcShopDataModel;
    public static RcShopSearchDataModel sRcShopSearchDataModel;
    public static RcDataModel sRcDataModel;

    static {
        sRcPromDataModel = new RcPromDataModel();
        sRcShopDataModel = new RcShopDataModel();
        sRcShopSearchDataModel = new RcShopSearchDataModel();
        sRcDataModel = new RcDataModel();
    }


    public static void destroyAllCache() {
        sRcPromDataModel = new RcPromDataModel();
        sRcShopDataModel = new RcShopDataModel();
        sRcShopSearchDataModel = new RcShopSearchDataModel();
        sRcDataModel = new RcDataModel();
    }


}
