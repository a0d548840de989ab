/*
 * Callbacks that show the result of a lost-login-password request. On success the view gets both
 * the request argument and the result bean.
 */
package com.welbelia.bright_way.fun.mine.view.inter;

import com.welbelia.bright_way.fun.mine.model.MineServerInterface;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MineLostLoginPasswordView extends BaseView {
    void showMineLostLoginPasswordSuccUi (MineServerInterface.LostLoginPasswordArg arg, ResultBean bodyBean);

    void showMineLostLoginPasswordFailUi();
}
