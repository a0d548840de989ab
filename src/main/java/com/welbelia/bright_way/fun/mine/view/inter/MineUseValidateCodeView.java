/*
 * View callbacks for the result of using a verification code. On success the view receives the
 * ResultBean.
 */
package com.welbelia.bright_way.fun.mine.view.inter;

import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MineUseValidateCodeView extends BaseView {
    void showUseVerifyCodeSucc(ResultBean bodyBean);

    void showUseVerifyCodeFail();
}
