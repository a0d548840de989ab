/*
 * Gives ECardMessageDialog fixed texts and keeps the default codes, so the listener set through
 * OnClickItem gets 1 or 0 after the dialog closes.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Asks before a booking is cancelled: YES reports 1, NO reports 0.
 */
public class ECardBookingCancelDialog extends ECardMessageDialog {

    public ECardBookingCancelDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "CANCEL BOOKING";
    }

    @Override
    protected String getMessageText() {
        return "Are you sure you want to cancel this booking?";
    }

    @Override
    protected String getOkText() {
        return "YES, CANCEL";
    }

    @Override
    protected String getNoText() {
        return "NO";
    }
}
