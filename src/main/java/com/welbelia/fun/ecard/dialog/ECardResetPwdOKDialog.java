/*
 * OK-only notice that keeps the base behavior. Tapping OK dismisses and reports the default code
 * 1.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

import com.welbelia.fun.ecard.view.inter.OnClickItemListener;

/**
 * Tells that the password was reset; OK reports 1 to the listener set through OnClick.
 */
public class ECardResetPwdOKDialog extends ECardMessageDialog {

    public ECardResetPwdOKDialog(Context context) {
        super(context);
    }

    @Override
    protected String getTitleText() {
        return "PASSWORD RESET";
    }

    @Override
    protected String getMessageText() {
        return "Your password has been reset. Please log in with your new password.";
    }

    @Override
    protected String getOkText() {
        return "OK";
    }

    /**
     * Another name for OnClickItem that fills the same single listener slot, so calling either one
     * replaces a listener set by the other.
     */
    public void OnClick(OnClickItemListener onClickItem) {
        OnClickItem(onClickItem);
    }
}
