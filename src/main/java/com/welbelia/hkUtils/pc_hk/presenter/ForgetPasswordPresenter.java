package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The presenter of a login page's "forgot password" way.
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {
}
