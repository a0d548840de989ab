/*
 * Carries the ResultType code returned for a registration request. Callers compare it with the
 * three constants below.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model.bean;

import java.io.Serializable;

public class NaRegisterResultBean implements Serializable {
    /*
    Noted: 0: failed, 1: successful, 2: No Notice/Activity exists
    */
    public static final int RESULT_TYPE_0_FAIL = 0;
    public static final int RESULT_TYPE_1_SUCC = 1;
    public static final int RESULT_TYPE_2_NOT_EXIST = 2;

    int ResultType;

    public int getResultType() {
        return ResultType;
    }
}
