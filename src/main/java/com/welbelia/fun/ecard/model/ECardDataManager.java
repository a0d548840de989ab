/*
 * Gives the whole process static access to one e-card data model and a call that clears its
 * caches.
 */
package com.welbelia.fun.ecard.model;

public class ECardDataManager {
    /**
     * One shared model for the whole process. All callers see the same cache.
     */
    public static ECardDataModel sECardDataModel = new ECardDataModel();

    public static void destroyAllCache() {
        sECardDataModel.destroyAllCache();
    }
}
