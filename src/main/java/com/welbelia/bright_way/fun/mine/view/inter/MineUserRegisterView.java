/*
 * View callbacks for the registration result. Failure carries no data; success receives the
 * ResultBean.
 */
package com.welbelia.bright_way.fun.mine.view.inter;

import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MineUserRegisterView extends BaseView{
    void showUserRegisterFail();

    void showUserRegisterSucc(ResultBean bodyBean);
}
