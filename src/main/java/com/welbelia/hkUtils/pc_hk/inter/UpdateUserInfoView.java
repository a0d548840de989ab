/*
 * Base contract of the personal-center pages, each receiving fresh user information as JSON.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A view that gets the logged-in user's information (JSON) fresh from the server.
 */
public interface UpdateUserInfoView extends BaseView {

    void doAfterGetUserInfo(String userInfoJson);
}
