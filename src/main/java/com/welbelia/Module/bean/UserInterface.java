/*
 * Declares the logged-in user's id, token, phone, login time, passwords, type and per-language
 * address, which every kind of user must provide. Nick name, user name and avatar have defaults
 * that return null and ignore what is set, so callers must handle a null name or avatar.
 */
package com.welbelia.Module.bean;

import java.util.Locale;

/**
 * The logged-in user, as the modules know it: its id and token (sent with the requests that need
 * a user) and its account details.
 */
public interface UserInterface {

    String getUserId();

    void setUserId(String userId);

    String getUserToken();

    void setUserToken(String userToken);

    String getMobilePhone();

    void setMobilePhone(String mobilePhone);

    String getLastLoginTime();

    void setLastLoginTime(String lastLoginTime);

    String getPassword();

    void setPassword(String password);

    String getPayPassword();

    void setPayPassword(String payPassword);

    int getUserType();

    void setUserType(int userType);

    String getAddress8LanguageMode(Locale languageMode);

    void setAddress8LanguageMode(Locale languageMode, String address);

    /*
     * The user kinds that keep a nick name, user name or avatar override these; the others have
     * none to give or keep.
     */

    default String getNickName8LanguageMode(Locale languageMode) {
        // Null here means this kind of user keeps no nick name at all, not that it is still unset.
        return null;
    }

    default void setNickName8LanguageMode(Locale languageMode, String nickName) {
    }

    default String getUserName8LanguageMode(Locale languageMode) {
        return null;
    }

    default void setUserName8LanguageMode(Locale languageMode, String userName) {
    }

    default String getAvator() {
        return null;
    }

    default void setAvator(String avator) {
    }
}
