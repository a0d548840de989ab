/*
 * Carries the single ResultType code of a like request, to be compared with the three constants 0,
 * 1 and 2 declared here.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model.bean;

import java.io.Serializable;

public class NaLikeResultBean implements Serializable {
    public static final int RESULT_TYPE_0_FAIL = 0;
    public static final int RESULT_TYPE_1_SUCC = 1;
    public static final int RESULT_TYPE_2_REPEAT_ERROR = 2;
    int ResultType;

    public int getResultType() {
        return ResultType;
    }
}
