/*
 * Read-only result of a points query: a points total, a formatted copy of it made with
 * Ecard_Helper_Money.Date_Transform_ToDateTime, a result type, and a message that reads "" when
 * null.
 */
package com.welbelia.fun.ecard.model.bean;

import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;

public class MyPointsBean {

    private int Points;
    private int ResultType;
    private String ResultMessage;

    public int getPoints() {
        return Points;
    }
    public String getPointsStr(){
        return Ecard_Helper_Money.Date_Transform_ToDateTime(Points);
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage == null ? "" : ResultMessage;
    }
}
