/*
 * Confirmation dialog for using a coupon at the counter. It only fills in the title, message and
 * button texts that ECardMessageDialog asks for, and leaves all button handling to that base
 * class.
 */
package com.welbelia.fun.ecard.dialog.rewards;

import android.content.Context;

import com.welbelia.fun.ecard.dialog.ECardMessageDialog;

/**
 * Asks before a coupon is used at the counter: USE NOW reports 1, NO reports 0.
 */
public class ECardCouponUseByRewardDialog extends ECardMessageDialog {

    public ECardCouponUseByRewardDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "USE COUPON";
    }

    @Override
    protected String getMessageText() {
        return "Please show this coupon to the staff. Once used, it cannot be used again. Use it now?";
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
