/*
 * Keeps the one shared search type data model and lets callers clear all of its caches.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model;

public class SearchTypeDataManager {
    public static SearchTypeDataModel sSearchTypeDataModel = new SearchTypeDataModel();

    public static void destroyAllCache() {
        sSearchTypeDataModel.destroyAllCache();
    }

}
