/*
 * Fills all three button slots of ECardMessageDialog with the default codes: OK gives 1, the third
 * button gives 2 and NO gives 0. Every tap dismisses the dialog before the listener set through
 * OnClickItem hears the code.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Tells that the booking was made and offers where to go next: MY BOOKINGS reports 1, HOME
 * reports 2 and MARKETPLACE reports 0.
 */
public class ECardBookingCreateDialog extends ECardMessageDialog {

    public ECardBookingCreateDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "BOOKING SUCCESSFUL";
    }

    @Override
    protected String getMessageText() {
        return "Your booking has been made.";
    }

    @Override
    protected String getOkText() {
        return "MY BOOKINGS";
    }

    @Override
    protected String getOtherText() {
        return "HOME";
    }

    @Override
    protected String getNoText() {
        return "MARKETPLACE";
    }
}
