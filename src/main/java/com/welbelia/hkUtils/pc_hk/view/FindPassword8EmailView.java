/*
 * Callbacks the e-mail password page's presenter uses to close the page, offer a call, or report a
 * missing address.
 */
package com.welbelia.hkUtils.pc_hk.view;

import com.welbelia.utils.mvp.BaseView;

/**
 * The page that has the server e-mail a user their lost password.
 */
public interface FindPassword8EmailView extends BaseView {

    void closePage();

    /** The user chose to call the property service instead. */
    void callPsPhone();

    /** The account has no e-mail address to send the password to. */
    void showNotProvideEmailUiAction();
}
