/*
 * Four screens a presenter picks between by the kind of authority failure; the last one takes no
 * message.
 */
package com.welbelia.hkUtils.pc_hk.inter;

/**
 * A view that shows what follows a bad authority answer of the HK services.
 */
public interface HkBadAuthorityHandlerView {

    void showKickOutUi(String msg);

    void showPermissionRejectUi(String msg);

    void showIdentityInvalidationUi(String msg);

    void showUserLoginUi();
}
