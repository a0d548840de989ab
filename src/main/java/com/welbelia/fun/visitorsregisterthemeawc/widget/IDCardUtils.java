/*
 * A lazy singleton, built through a holder class, that checks 13-digit national ID numbers.
 */
package com.welbelia.fun.visitorsregisterthemeawc.widget;

public class IDCardUtils {
    private IDCardUtils() {
    }

    public static IDCardUtils getInstance() {
        return IDCardUtilsHolder.instance;
    }

    private static class IDCardUtilsHolder {
        private static final IDCardUtils instance = new IDCardUtils();
    }

    /**
     * Checks a 13-digit national ID number against its check digit.
     * @return boolean
     */
    public boolean validNationalID(String nationalID) {
        if (nationalID.length() != 13) return false;
        int sum = 0;
        for (int i = 0; i < 12; ++i)
            sum += (13 - i) * (nationalID.charAt(i) - '0');
        // The first 12 digits are weighted 13 down to 2; if sum % 11 is 1, (11 - 1) % 10 gives an
        // expected check digit of 0.
        return (11 - (sum % 11)) % 10 == nationalID.charAt(12) - '0';
    }
}
