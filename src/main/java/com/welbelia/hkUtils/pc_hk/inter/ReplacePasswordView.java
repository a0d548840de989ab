/*
 * Adds a callback that receives the server's result text after success.
 */
package com.welbelia.hkUtils.pc_hk.inter;

/**
 * The page that changes the user's password.
 */
public interface ReplacePasswordView extends UpdateUserInfoView {

    void doAfterRequestSucc(String result);
}
