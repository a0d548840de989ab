/*
 * Formats amounts with two decimals.
 */
package com.welbelia.utils.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text with two decimals, e.g. 380 gives "380.00" and 12.345 gives "12.35".
 */
public class Helper_BigDecimal {

    public static String getDecimalString(BigDecimal value) {
        if (value == null) {
            // Null prints as "0.00".
            value = BigDecimal.ZERO;
        }
        // HALF_UP rounds away from zero at the half, so -1.005 gives "-1.01".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
