/*
 * Carries two strings with getters only; nothing in the class sets them, so both are null unless
 * filled when the object is created.
 */
package com.welbelia.utils.thirdParty.other.model.bean;

/**
 * The token and id of the stored login user (read from the same MMKV entry as the login bean).
 */
public class UserJpushBean {
    private String UserToken;
    private String UserId;

    public String getUserToken() {
        return UserToken;
    }

    public String getUserId() {
        return UserId;
    }
}
