/*
 * Holds one static data model for the feature and lets callers clear its caches through a static
 * call.
 */
package com.welbelia.fun.visitorregister.accessreason.model;

@SuppressWarnings("all")
public class AccessReasonDataManager {

    public static AccessReasonDataModel sAccessReasonDataModel = new AccessReasonDataModel();

    public AccessReasonDataManager() {}

    public static void destroyAllCache() {
        sAccessReasonDataModel.destroyAllCache();
    }

}
