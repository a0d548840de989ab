/*
 * Stand-in for the app's web service (IMerchantService, a .svc SOAP endpoint): an error a method
 * answers with, sent back as a StateList entry (StateCode/StateMsg) with a null ResultData.
 */
package com.welbelia.stubs.server;

public class ServiceException extends RuntimeException {
    private final int mStateCode;

    public ServiceException(int stateCode, String stateMsg) {
        super(stateMsg);
        mStateCode = stateCode;
    }

    public int getStateCode() {
        return mStateCode;
    }
}
