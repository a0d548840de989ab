/*
 * Keeps one static materials category data model for the whole process and lets callers clear all
 * of its caches.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model;

public class MaterialsCategoryDataManager {
    public static MaterialsCategoryDataModel sMaterialsCategoryDataModel = new MaterialsCategoryDataModel();

    public static void destroyAllCache() {
        sMaterialsCategoryDataModel.destroyAllCache();
    }
}
