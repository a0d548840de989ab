/*
 * Login page contract: it reads the typed account and password, stores or restores them with their
 * remember flags, reports success and account expiry, and inherits the settings-phone call view.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;

/**
 * The login page of the salted-hash login (GetUserLoginInfo, then UserLogin).
 */
public interface LoginView extends CallSettingPhonePresenter.CallSettingPhoneView {

    String getRegistrationID4Jpush();

    /** @param response the user the server logged in (JSON) */
    void loginSuccess(String response);

    /**
     * Each value is saved together with its checkbox state.
     */
    void saveUserNameAndState(String userName, boolean state);

    void savePasswordAndState(String password, boolean state);

    void setEtUi(String userName, String password);

    void setCbUi(boolean userNameState, boolean passwordState);

    String getAccountString();

    String getPwdString();

    void showAccountExpiredUiAction();
}
