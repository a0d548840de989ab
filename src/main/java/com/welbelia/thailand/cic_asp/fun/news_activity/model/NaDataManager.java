/*
 * Holds the one NaDataModel instance that other code reaches through a static field.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model;

public class NaDataManager {

    public static NaDataModel sNaDataModel = new NaDataModel();
}
