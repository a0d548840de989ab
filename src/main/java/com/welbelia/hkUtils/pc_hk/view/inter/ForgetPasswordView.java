/*
 * Single callback through which the login page opens e-mail password recovery.
 */
package com.welbelia.hkUtils.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A login page that offers the "forgot password" way: by e-mail.
 */
public interface ForgetPasswordView extends BaseView {

    void showFindPassword8EmailUiAction();
}
