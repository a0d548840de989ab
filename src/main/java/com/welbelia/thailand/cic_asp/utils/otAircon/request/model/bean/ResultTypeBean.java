/*
 * Receives the result code returned after a submit, cancel or sign; it only has a getter, so it is
 * filled from outside.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Result of a submit, cancel or sign; type 1 means it worked.
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
