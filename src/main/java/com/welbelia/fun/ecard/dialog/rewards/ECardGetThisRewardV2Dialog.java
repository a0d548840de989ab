/*
 * Result dialog shown after a reward is redeemed, offering to open the new reward or the My
 * Rewards list. It only supplies texts, and ECardMessageDialog handles both buttons.
 */
package com.welbelia.fun.ecard.dialog.rewards;

import android.content.Context;

import com.welbelia.fun.ecard.dialog.ECardMessageDialog;

/**
 * Tells that the reward was redeemed: VIEW REWARD reports 1, MY REWARDS reports 0.
 */
public class ECardGetThisRewardV2Dialog extends ECardMessageDialog {

    public ECardGetThisRewardV2Dialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "REDEEMED SUCCESSFULLY";
    }

    @Override
    protected String getMessageText() {
        return "This reward has been added to My Rewards.";
    }

    @Override
    protected String getOkText() {
        return "VIEW REWARD";
    }

    @Override
    protected String getNoText() {
        return "MY REWARDS";
    }
}
