/*
 * Adds a callback for a successful edit, with the user's returned information.
 */
package com.welbelia.hkUtils.pc_hk.inter;

/**
 * The page that edits the user's phone, e-mail and nickname.
 */
public interface PersonalInformationView extends UpdateUserInfoView {

    void doAfterRequestSucc(String userInfoJson);
}
