/*
 * Holds the one shared OtRequestDataModel and a single static request form. getUploadBuzObjArg
 * creates the form on its first call and fills in the user's company, unit, name and phone from
 * the init info. clearUploadArg drops the form, so the next call starts a new one.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtInitInfoBean;

/**
 * The OT aircon data model shared by the pages, and the request form being filled in.
 */
public class OtRequestDataManager {

    public static OtRequestDataModel sOtRequestDataModel = new OtRequestDataModel();

    private static OtRequestServerInterface.UploadDetailArg sRequestArg;

    /**
     * The form being filled in. The user's details are copied in only when the form is made;
     * later calls get the same form until clearUploadArg.
     */
    public static OtRequestServerInterface.UploadDetailArg getUploadBuzObjArg(OtInitInfoBean initInfoBean) {
        if (sRequestArg == null) {
            sRequestArg = new OtRequestServerInterface.UploadDetailArg();
            // With null init info the form starts empty, and a later call that does pass info does
            // not fill it, because the copy happens only when the form is created.
            if (initInfoBean != null) {
                sRequestArg.setCompanyName(initInfoBean.getCompanyName());
                sRequestArg.setUnit(initInfoBean.getUnit());
                sRequestArg.setFullName(fullName(initInfoBean.getFirstName(), initInfoBean.getLastName()));
                sRequestArg.setPhone(initInfoBean.getTel());
            }
        }
        return sRequestArg;
    }

    /**
     * Joins the trimmed names with one space and leaves out a missing or blank part: " Ann " and
     * "Lee" give "Ann Lee", null and "Lee" give "Lee", and "Ann" and " " give "Ann".
     */
    private static String fullName(String firstName, String lastName) {
        StringBuilder sb = new StringBuilder();
        if (firstName != null) {
            sb.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(lastName.trim());
        }
        return sb.toString();
    }

    public static void clearUploadArg() {
        sRequestArg = null;
    }
}
