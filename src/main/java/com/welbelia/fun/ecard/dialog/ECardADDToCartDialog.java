/*
 * Gives ECardMessageDialog fixed notice texts and no NO or third text. Only OK shows; it dismisses
 * and reports 1 if a listener was set through OnClickItem.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

/**
 * Notice that the coupon was added to the cart; OK only closes it.
 */
public class ECardADDToCartDialog extends ECardMessageDialog {

    public ECardADDToCartDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "ADDED TO CART";
    }

    @Override
    protected String getMessageText() {
        return "The coupon has been added to your cart.";
    }

    @Override
    protected String getOkText() {
        return "OK";
    }
}
