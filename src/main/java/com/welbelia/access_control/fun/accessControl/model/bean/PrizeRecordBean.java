/*
 * Serializable record of one prize: its BigDecimal value, a value type code, the time it was
 * obtained and the server's current time, all with plain getters and setters.
 */
package com.welbelia.access_control.fun.accessControl.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PrizeRecordBean implements Serializable {

    /**
     * BigDecimal keeps decimal amounts exact; the value is null until set.
     */
    BigDecimal Value;
    long ValueType;
    String GetTime;

    public BigDecimal getValue() {
        return Value;
    }

    public void setValue(BigDecimal value) {
        this.Value = value;
    }

    public long getValueType() {
        return ValueType;
    }

    public void setValueType(long valueType) {
        this.ValueType = valueType;
    }

    public String getGetTime() {
        return GetTime;
    }

    public void setGetTime(String getTime) {
        this.GetTime = getTime;
    }

    String CurrentServerTime;


    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
