/*
 * Pairs a status id with the string resource of its name to describe one tab of the request list.
 * The seven constants cover "all" (id 0) and statuses 1 to 6, which match the STATUS_ values in
 * OtReqStateHelper.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean;

import com.welbelia.thailand.cic_asp.utils.R;

import java.io.Serializable;

/**
 * One tab of the OT aircon request list: the request status it filters on (0: all) and the string
 * resource of its name.
 */
public class OtReqStateBean implements Serializable {

    /**
     * 0 means no status filter; 1 to 6 are the request statuses.
     */
    private int OtReqStateId;
    /**
     * Holds an R.string resource id, not text.
     */
    private int StateName;

    public OtReqStateBean(int otReqStateId, int stateName) {
        OtReqStateId = otReqStateId;
        StateName = stateName;
    }

    public int getOtReqStateId() {
        return OtReqStateId;
    }

    public int getStateName() {
        return StateName;
    }

    /**
     * Deserializing a bean yields a new instance that is not == to these constants, so compare
     * states by getOtReqStateId.
     */
    public static final OtReqStateBean STATE_All = new OtReqStateBean(0, R.string.otRequest_State_All);
    public static final OtReqStateBean STATE_Cancelled = new OtReqStateBean(1, R.string.otRequest_State_Cancelled);
    public static final OtReqStateBean STATE_Submitted = new OtReqStateBean(2, R.string.otRequest_State_Submitted);
    public static final OtReqStateBean STATE_Acknowledged = new OtReqStateBean(3, R.string.otRequest_State_Acknowledged);
    public static final OtReqStateBean STATE_Rejected = new OtReqStateBean(4, R.string.otRequest_State_Rejected);
    public static final OtReqStateBean STATE_Completed = new OtReqStateBean(5, R.string.otRequest_State_Completed);
    public static final OtReqStateBean STATE_Signed = new OtReqStateBean(6, R.string.otRequest_State_Signed);
}
