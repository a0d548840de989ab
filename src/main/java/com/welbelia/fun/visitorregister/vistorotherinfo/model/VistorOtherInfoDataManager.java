/*
 * Static home of one shared data model, created at class load; the model reads the module's
 * settings only per request.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

@SuppressWarnings("all")
public class VistorOtherInfoDataManager {

    /**
     * Shared by every caller.
     */
    public static VistorOtherInfoDataModel sVistorOtherInfoDataModel = new VistorOtherInfoDataModel();

    public VistorOtherInfoDataManager() {}
}
