/*
 * Adds the avatar upload result to the shared user-info refresh callback.
 */
package com.welbelia.hkUtils.pc_hk.inter;

/**
 * The personal center: its avatar upload answers with the user's new information (JSON).
 */
public interface PersonalCenterView extends UpdateUserInfoView {

    void showAfterEditUserAvatar(String userInfoJson);
}
