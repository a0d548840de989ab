/*
 * Puts the given address into its message and moves NO's code so that BACK TO HOME gives -1
 * instead of the default 0.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Tells that the order summary was sent to the user's e-mail: BACK TO HOME reports -1, OK
 * reports 1.
 */
public class ECardOrderSummaryDialog extends ECardMessageDialog {

    private final String email;

    public ECardOrderSummaryDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected String getTitleText() {
        return "THANK YOU";
    }

    @Override
    protected String getMessageText() {
        // A null address falls back to the words "your e-mail"; an empty one is printed as it is.
        return "The order summary has been sent to " + (email == null ? "your e-mail" : email) + ".";
    }

    @Override
    protected String getOkText() {
        return "OK";
    }

    @Override
    protected String getNoText() {
        return "BACK TO HOME";
    }

    @Override
    protected int getNoCode() {
        // Overrides the default 0; listeners of this dialog must test for -1.
        return -1;
    }
}
