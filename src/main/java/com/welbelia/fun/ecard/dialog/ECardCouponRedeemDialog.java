/*
 * Two-button confirmation built on ECardMessageDialog that filters what reaches the listener.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Asks before a coupon is redeemed with points: REDEEM reports 1; NO only closes it.
 */
public class ECardCouponRedeemDialog extends ECardMessageDialog {

    public ECardCouponRedeemDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "REDEEM COUPON";
    }

    @Override
    protected String getMessageText() {
        return "Redeem this coupon with your points?";
    }

    @Override
    protected String getOkText() {
        return "REDEEM";
    }

    @Override
    protected String getNoText() {
        return "NO";
    }

    @Override
    protected void onButton(int code) {
        // NO has already dismissed the dialog in setButton, but code 0 never reaches the listener
        // set through OnClickItem; only 1 is passed to super.
        if (code == getOkCode()) {
            super.onButton(code);
        }
    }
}
