/*
 * Gives all callers one shared work log data model and a static way to clear its caches.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model;

public class WorkLogDataManager {

    public static WorkLogDataModel sWorkLogDataModel = new WorkLogDataModel();

    public static void destroyAllCache() {
        sWorkLogDataModel.destroyAllCache();
    }
}
