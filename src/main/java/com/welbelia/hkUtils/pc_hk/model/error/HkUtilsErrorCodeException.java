/*
 * Wraps the RequestStatus of a service error answer and builds from it a message such as
 * "StateCode 3: text". A null status gives a null message, and getRequestStatus then returns null.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * A personal-center service answered with an error code (its StateList).
 */
public class HkUtilsErrorCodeException extends Exception {

    private final RequestStatus mRequestStatus;

    public HkUtilsErrorCodeException(RequestStatus requestStatus) {
        super(requestStatus == null ? (String) null
                : "StateCode " + requestStatus.getStateCode() + ": " + requestStatus.getStateMsg());
        mRequestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
