/*
 * Takes the point count at construction and builds the message from it. It reports Android's
 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE instead of the default 1 and 0, so a
 * listener written for other ECardMessageDialog subclasses must not compare against 1 or 0 here.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before an order is paid with points: CONFIRM reports DialogInterface.BUTTON_POSITIVE,
 * NO reports BUTTON_NEGATIVE.
 */
public class ECardPointsDialog extends ECardMessageDialog {

    private final int points;

    public ECardPointsDialog(Context context, int points) {
        super(context);
        this.points = points;
    }

    @Override
    protected String getTitleText() {
        return "PAY WITH POINTS";
    }

    @Override
    protected String getMessageText() {
        // For example, 50 gives "50 points will be used to pay for this order."
        return points + " points will be used to pay for this order.";
    }

    @Override
    protected String getOkText() {
        return "CONFIRM";
    }

    @Override
    protected String getNoText() {
        return "NO";
    }

    @Override
    protected int getOkCode() {
        // Android defines BUTTON_POSITIVE as -1 and BUTTON_NEGATIVE as -2.
        return DialogInterface.BUTTON_POSITIVE;
    }

    @Override
    protected int getNoCode() {
        return DialogInterface.BUTTON_NEGATIVE;
    }
}
