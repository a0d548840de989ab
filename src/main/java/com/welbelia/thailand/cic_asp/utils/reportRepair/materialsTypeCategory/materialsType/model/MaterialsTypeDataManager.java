/*
 * Holds one process-wide materials type model in a public static field and clears all of its
 * caches on request.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model;

/**
 * Static access point to the single materials type data model.
 */
public class MaterialsTypeDataManager {
    /**
     * Created when the class loads; it is public and not final, so a replacement model is the one
     * destroyAllCache reaches.
     */
    public static MaterialsTypeDataModel sMaterialsTypeDataModel = new MaterialsTypeDataModel();

    /**
     * Clears both the base caches and the multi-page cache of the model.
     */
    public static void destroyAllCache() {
        sMaterialsTypeDataModel.destroyAllCache();
    }
}
