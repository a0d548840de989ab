/*
 * Title bar contract that adds save-button visibility and click handling to the base title bar.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Parameterised by itself so the base chaining methods return ForgetPwdTitleBarView.
 */
public interface ForgetPwdTitleBarView extends CaBaseTitleBarView<ForgetPwdTitleBarView> {
    ForgetPwdTitleBarView showSave(boolean b);

    ForgetPwdTitleBarView clickSave(View.OnClickListener click);
}
