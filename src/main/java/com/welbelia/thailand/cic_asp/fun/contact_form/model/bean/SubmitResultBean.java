/*
 * Holds the ResultType of a submit reply, which Gson fills from the JSON field of the same name.
 * The constants give its two known values: 0 for failure and 1 for success.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.model.bean;

import java.io.Serializable;

public class SubmitResultBean implements Serializable
{
    //----------------------------------------------------------------------------------------------
    public static final long RESULT_TYPE_0_FAIL = 0L;
    /**
     * The presenter treats any ResultType other than 1 as a failure, not only 0.
     */
    public static final long RESULT_TYPE_1_SUCC = 1L;
    //----------------------------------------------------------------------------------------------
    /** ResultType 状态 0：失败，1：成功 */
    long  ResultType;
    //----------------------------------------------------------------------------------------------
    public long getResultType() { return ResultType; }
    //----------------------------------------------------------------------------------------------
}
