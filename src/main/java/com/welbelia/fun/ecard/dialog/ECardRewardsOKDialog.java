/*
 * Words its message from the sign-in bean given at construction. It overrides onButton so the only
 * button calls the OnClick callback instead of the listener set through OnClickItem.
 */
package com.welbelia.fun.ecard.dialog;

import android.content.Context;

import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;

/**
 * Sign-in reward popup for the day the reward is reached; OK calls the callback, which opens the
 * reward.
 */
public class ECardRewardsOKDialog extends ECardMessageDialog {

    /**
     * Must not be null: getMessageText reads it when the dialog is first created.
     */
    private final MemberSigninBean resultBean;
    private OnClick onClick;

    public ECardRewardsOKDialog(Context context, MemberSigninBean resultBean) {
        super(context);
        this.resultBean = resultBean;
    }

    @Override
    protected String getTitleText() {
        return "CONGRATULATIONS";
    }

    @Override
    protected String getMessageText() {
        // Gift type 1 means points; any other value is worded as a surprise gift.
        if (resultBean.getGiftType() == 1) {
            // For example, a day count of 7 gives "You visited our application for 7 consecutive
            // days and earned points!"
            return "You visited our application for " + resultBean.getSignInDayNum() + " consecutive days and earned points!";
        }
        return "You visited our application for " + resultBean.getSignInDayNum() + " consecutive days and won a surprise gift!";
    }

    @Override
    protected String getOkText() {
        return "OK";
    }

    @Override
    protected void onButton(int code) {
        // The code is ignored and super is not called, so a listener set through OnClickItem is
        // never told; only this callback runs.
        if (onClick != null) {
            onClick.OnClick();
        }
    }

    /**
     * Replaces any earlier callback; with none set, OK only closes the dialog.
     */
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void OnClick();
    }
}
