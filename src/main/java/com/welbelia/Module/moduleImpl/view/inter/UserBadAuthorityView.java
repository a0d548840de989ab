/*
 * View contract for user-bound presenters such as BaseUserPresenter. getUser_2 supplies the
 * logged-in user or throws, and showUserLoginUiAction recovers by letting the user log in. The
 * other methods react to the server's authority answers, most of them with the server's message.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * A view that can hand out the logged-in user and show what follows a bad authority answer from
 * the server: log in, kicked out, identity invalid, permission rejected, no such user.
 */
public interface UserBadAuthorityView<T extends UserInterface> extends BaseView {

    /**
     * @throws UserNotLoginException when no user is logged in
     */
    T getUser_2() throws UserNotLoginException;

    /**
     * Shows the login page; emits the user once the login succeeded.
     */
    Observable<T> showUserLoginUiAction();

    void showUserNoExistUiAction();

    void showKickOutUiAction(String msg);

    void showPermissionRejectUiAction(String msg);

    void showIdentityInvalidationUiAction(String msg);
}
