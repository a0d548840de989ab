/*
 * Builds its message from the points given at construction. It replaces the code-based listener
 * with the onClick interface, routing OK to onOK and every other button to onNO.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Tells how many points the redeemed coupon took; OK and NO each call their own callback.
 */
public class ECardCouponRedeemSuccessDialog extends ECardMessageDialog {

    private final int points;
    /**
     * Stays null until onClick is called; while null, buttons only dismiss.
     */
    private onClick onClick;

    public ECardCouponRedeemSuccessDialog(Context context, int points) {
        super(context);
        this.points = points;
    }

    @Override
    protected String getTitleText() {
        return "REDEEMED SUCCESSFULLY";
    }

    @Override
    protected String getMessageText() {
        // For example, 200 gives "200 points have been used…". The text is read when the dialog is
        // first created.
        return points + " points have been used. The coupon is now in My Coupons.";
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
    protected void onButton(int code) {
        if (onClick == null) {
            return;
        }
        // Any code other than OK's 1 takes the else branch; here that is only NO's 0.
        if (code == getOkCode()) {
            onClick.onOK();
        } else {
            onClick.onNO();
        }
    }

    public void onClick(onClick onClick) {
        this.onClick = onClick;
    }

    public interface onClick {
        void onOK();

        void onNO();
    }
}
