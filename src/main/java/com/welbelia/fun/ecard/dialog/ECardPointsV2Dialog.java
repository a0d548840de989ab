/*
 * Like ECardPointsDialog, it reports DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. It takes
 * points and price as ready-made strings, which are placed into the message exactly as passed.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before a points package is bought: BUY reports DialogInterface.BUTTON_POSITIVE, NO reports
 * BUTTON_NEGATIVE.
 */
public class ECardPointsV2Dialog extends ECardMessageDialog {

    /**
     * Both strings are used unformatted, so the caller decides how the amount and price read.
     */
    private final String points;
    private final String price;

    public ECardPointsV2Dialog(Context context, String points, String price) {
        super(context);
        this.points = points;
        this.price = price;
    }

    @Override
    protected String getTitleText() {
        return "BUY POINTS";
    }

    @Override
    protected String getMessageText() {
        // For example, "100" and "$9.99" give "Buy 100 points for $9.99?". A null argument prints
        // as "null".
        return "Buy " + points + " points for " + price + "?";
    }

    @Override
    protected String getOkText() {
        return "BUY";
    }

    @Override
    protected String getNoText() {
        return "NO";
    }

    @Override
    protected int getOkCode() {
        // The listener gets -1 for BUY and -2 for NO.
        return DialogInterface.BUTTON_POSITIVE;
    }

    @Override
    protected int getNoCode() {
        return DialogInterface.BUTTON_NEGATIVE;
    }
}
