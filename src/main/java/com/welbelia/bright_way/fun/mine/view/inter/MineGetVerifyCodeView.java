package com.welbelia.bright_way.fun.mine.view.inter;

import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

/**
 * View callbacks for requesting a verify code; the failure overload with an exception lets the
 * page react to a specific server state code.
 */
public interface MineGetVerifyCodeView extends BaseView{
    void showGetVerifyCodeFail();

    void showGetVerifyCodeFail(ErrorCodeException e);

    /**
     * Receives the user name and the email the request was made with.
     */
    void showGetVerifyCodeSucc(String userName, String mEmail);
}
