package com.welbelia.Module.moduleImpl.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * A presenter whose view can hand out the logged-in user and show the login and bad-authority
 * pages, for requests made in the name of the user.
 */
public class BaseUserPresenter<V extends UserBadAuthorityView<?>> extends BasePresenter<V> {
}
