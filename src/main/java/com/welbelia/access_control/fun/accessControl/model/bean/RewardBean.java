/*
 * Serializable result of one reward draw: a value type code, an amount, a text and a remaining
 * count, with constants for the three value types.
 */
package com.welbelia.access_control.fun.accessControl.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RewardBean implements Serializable{

    public static final long VALUE_TYPE_NO_PRIZE = 0;
    public static final long VALUE_TYPE_INTEGRAL = 1;
    public static final long VALUE_TYPE_CASH = 2;

    /**
     * A field never set keeps 0, which equals VALUE_TYPE_NO_PRIZE, so an unfilled bean reads as no
     * prize.
     */
    long ValueType;
    BigDecimal Value;
    String Words;
    long Surplus;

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

    public long getSurplus() {
        return Surplus;
    }

    public void setSurplus(long surplus) {
        this.Surplus = surplus;
    }

    public String getWords() {
        return Words;
    }

    public void setWords(String words) {
        this.Words = words;
    }
}
