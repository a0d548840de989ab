/*
 * Rejects input that is exactly one space by returning "", and returns null to accept anything
 * else unchanged.
 */
package com.welbelia.fun.visitorsregisterthemeawc.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(" ".contentEquals(source)) {
            return "";
        }
        return null;
    }
}
