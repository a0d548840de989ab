/*
 * Maps numeric request statuses to state beans and builds the ordered tab list for a role.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean;

import android.content.Context;

import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRole;

import java.util.ArrayList;

/**
 * Request statuses of OT aircon requests and the tabs a role sees.
 *
 * 1-Cancelled 2-Submitted 3-Acknowledged 4-Rejected 5-Completed (to sign) 6-Signed
 */
public class OtReqStateHelper {

    /**
     * Status codes as they appear on a request; getOtReqStateBean8Status maps each to its
     * OtReqStateBean.
     */
    public static final int STATUS_Cancelled = 1;
    public static final int STATUS_Submitted = 2;
    public static final int STATUS_Acknowledged = 3;
    public static final int STATUS_Rejected = 4;
    public static final int STATUS_Completed = 5;
    public static final int STATUS_Signed = 6;

    /**
     * Resolves the bean's string resource id into its text with the given Context.
     */
    public static String getOtStateName(OtReqStateBean bean, Context context) {
        return context.getString(bean.getStateName());
    }

    /**
     * The state bean of a request status; an unknown status gives the "all" state.
     */
    public static OtReqStateBean getOtReqStateBean8Status(int status) {
        // For example, status 3 gives STATE_Acknowledged, while 0, 7 or a negative value fall to
        // default and give STATE_All.
        switch (status) {
            case STATUS_Cancelled:
                return OtReqStateBean.STATE_Cancelled;
            case STATUS_Submitted:
                return OtReqStateBean.STATE_Submitted;
            case STATUS_Acknowledged:
                return OtReqStateBean.STATE_Acknowledged;
            case STATUS_Rejected:
                return OtReqStateBean.STATE_Rejected;
            case STATUS_Completed:
                return OtReqStateBean.STATE_Completed;
            case STATUS_Signed:
                return OtReqStateBean.STATE_Signed;
            default:
                return OtReqStateBean.STATE_All;
        }
    }

    /**
     * The tabs the role sees; every role of the app is a tenant here.
     */
    public static ArrayList<OtReqStateBean> getOtReqStateList(OtRole otRole) {
        // A new list is built on every call, so callers may modify it. The tab order is not the id
        // order: All, Submitted, Acknowledged, Completed, Signed, Rejected, Cancelled. otRole is
        // not read.
        ArrayList<OtReqStateBean> list = new ArrayList<>();
        list.add(OtReqStateBean.STATE_All);
        list.add(OtReqStateBean.STATE_Submitted);
        list.add(OtReqStateBean.STATE_Acknowledged);
        list.add(OtReqStateBean.STATE_Completed);
        list.add(OtReqStateBean.STATE_Signed);
        list.add(OtReqStateBean.STATE_Rejected);
        list.add(OtReqStateBean.STATE_Cancelled);
        return list;
    }
}
