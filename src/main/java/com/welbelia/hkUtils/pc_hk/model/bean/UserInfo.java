/*
 * Holds only the Salt value, under the server's field name, with a getter and no setter.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * The answer of GetUserLoginInfo: the salt the password is hashed with before UserLogin.
 */
public class UserInfo {

    private String Salt;

    public String getSalt() {
        return Salt;
    }
}
