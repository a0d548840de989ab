/*
 * Holds one static ForgetPwdDataModel shared by all callers and lets them wipe its caches.
 */
package com.welbelia.fun.forgetpwd.model;

public class ForgetPwdDataManager {
    public static ForgetPwdDataModel sForgetPwdDataModel = new ForgetPwdDataModel();

    public static void destroyAllCache() {
        sForgetPwdDataModel.destroyAllCache();
    }
}
