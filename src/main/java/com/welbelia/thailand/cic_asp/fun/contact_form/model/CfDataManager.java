/*
 * Holds one static CfDataModel that the contact form presenter uses to reach the submit request.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.model;

public class CfDataManager
{
    //----------------------------------------------------------------------------------------------
    public static CfDataModel sCfDataModel = new CfDataModel();
    //----------------------------------------------------------------------------------------------
}
