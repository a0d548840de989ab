/*
 * Holds a server state code and its message as an unchanging value. Being Serializable lets it be
 * put into intents and bundles.
 */
package com.welbelia.utils.serverrequest;

import java.io.Serializable;

/**
 * One entry of the StateList the server answers with: a state code (1001 is success) and its
 * message.
 */
public class RequestStatus implements Serializable {

    private int StateCode;
    private String StateMsg;

    public RequestStatus(int stateCode, String stateMsg) {
        StateCode = stateCode;
        StateMsg = stateMsg;
    }

    public int getStateCode() {
        return StateCode;
    }

    public String getStateMsg() {
        return StateMsg;
    }

    @Override
    public String toString() {
        // Prints both fields; a null message shows as null.
        return "RequestStatus{StateCode=" + StateCode + ", StateMsg=" + StateMsg + "}";
    }
}
