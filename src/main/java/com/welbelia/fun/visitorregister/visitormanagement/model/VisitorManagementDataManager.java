/*
 * Static access point to one shared VisitorManagementDataModel; the public constructor adds
 * nothing, since all state is static.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

@SuppressWarnings("all")
public class VisitorManagementDataManager {

    /**
     * Shared by every caller; destroyAllCache clears this instance rather than replacing it.
     */
    public static VisitorManagementDataModel sVisitorManagementDataModel = new VisitorManagementDataModel();

    public VisitorManagementDataManager() {}

    public static void destroyAllCache() {
        sVisitorManagementDataModel.destroyAllCache();
    }

}
