/*
 * Connects hkUtils to the app's login state: getUserHK returns the stored login bean, and
 * setUserJsonStr parses a user JSON with Gson and saves it in AppConfiguration.
 */
package com.welbelia.thailand.cic_asp.pub.model;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.google.gson.Gson;

/**
 * How hkUtils reaches the app's logged-in user: the user of {@link AppConfiguration}.
 */
public class AppPcHKCallBack implements HkUtilsModule.PcHKCallBack {

    @Override
    public UserHK getUserHK() throws UserNotLoginException {
        // Passes on UserNotLoginException from getUserLoginBean.
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    /**
     * Stores the user the server sent back; an answer without the session token keeps the token
     * of the user logged in now.
     */
    @Override
    public void setUserJsonStr(String userJsonStr) {
        if (TextUtils.isEmpty(userJsonStr)) {
            return;
        }
        AppConfiguration configuration = AppConfiguration.getInstance();
        UserLoginBean loginBean = new Gson().fromJson(userJsonStr, UserLoginBean.class);
        // A JSON null gives no bean, and the stored user stays as it was.
        if (loginBean == null) {
            return;
        }
        if (TextUtils.isEmpty(loginBean.getUserToken()) && configuration.ifIsLogin()) {
            try {
                loginBean.setUserToken(configuration.getUserLoginBean().getUserToken());
            } catch (UserNotLoginException e) {
                // If the stored user cannot be read at this point, the new bean is not saved at
                // all.
                return;
            }
        }
        configuration.setUserLoginBean(loginBean).commitSave();
    }
}
