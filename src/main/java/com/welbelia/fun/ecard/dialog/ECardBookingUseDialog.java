/*
 * Gives ECardMessageDialog fixed texts and keeps the default codes. The listener set through
 * OnClickItem gets 1 for USE NOW or 0 for NO once the dialog is dismissed.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Asks before a booking is used: USE reports 1, NO reports 0.
 */
public class ECardBookingUseDialog extends ECardMessageDialog {

    public ECardBookingUseDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "USE BOOKING";
    }

    @Override
    protected String getMessageText() {
        return "Please show this to the staff. Use this booking now?";
    }

    @Override
    protected String getOkText() {
        return "USE NOW";
    }

    @Override
    protected String getNoText() {
        return "NO";
    }
}
