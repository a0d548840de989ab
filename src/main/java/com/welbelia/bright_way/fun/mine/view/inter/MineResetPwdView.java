/*
 * View callbacks that report whether a password reset succeeded or failed.
 */
package com.welbelia.bright_way.fun.mine.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MineResetPwdView extends BaseView{
    void showResetPwdSucc();

    void showResetPwdFail();
}
