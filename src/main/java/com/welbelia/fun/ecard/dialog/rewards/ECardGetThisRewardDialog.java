/*
 * Confirmation dialog shown before redeeming a reward, whose message names the points it will
 * cost; only the confirm press is passed on to the base dialog.
 */
package com.welbelia.fun.ecard.dialog.rewards;

import android.content.Context;

import com.welbelia.fun.ecard.dialog.ECardMessageDialog;

/**
 * Asks before a reward is redeemed for its points: CONFIRM reports 1; NO only closes it.
 */
public class ECardGetThisRewardDialog extends ECardMessageDialog {

    /**
     * Put into the message exactly as the caller passed it; no number formatting is applied.
     */
    private final String points;

    public ECardGetThisRewardDialog(Context context, String points) {
        super(context);
        this.points = points;
    }

    @Override
    protected String getTitleText() {
        return "GET THIS REWARD";
    }

    @Override
    protected String getMessageText() {
        return points + " points will be used to get this reward.";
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
    protected void onButton(int code) {
        // Any other code, including the NO button's, is dropped here, so only the confirm press
        // reaches ECardMessageDialog's handling.
        if (code == getOkCode()) {
            super.onButton(code);
        }
    }
}
