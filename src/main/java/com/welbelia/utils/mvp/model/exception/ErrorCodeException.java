/*
 * Unchecked exception for an answer whose state code is not success; its message reads "StateCode
 * <code>: <message>" and the whole status stays available to the catching code.
 */
package com.welbelia.utils.mvp.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server answered with a state code other than success; the code and its message are in
 * {@link #getRequestStatus()}.
 */
public class ErrorCodeException extends RuntimeException {

    private final RequestStatus mRequestStatus;

    public ErrorCodeException(RequestStatus requestStatus) {
        // A null status gives a null message instead of a NullPointerException.
        super(requestStatus == null ? null
                : "StateCode " + requestStatus.getStateCode() + ": " + requestStatus.getStateMsg());
        mRequestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
