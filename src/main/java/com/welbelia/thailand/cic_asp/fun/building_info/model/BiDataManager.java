/*
 * Holds the one shared BiDataModel that every presenter reads through.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.model;

public class BiDataManager {

    public static BiDataModel sBiDataModel = new BiDataModel();
}
