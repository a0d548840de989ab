/*
 * Callbacks for a page showing one push message: its text, or an empty state.
 */
package com.welbelia.hkUtils.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows one push message fetched by its id.
 */
public interface PushMsgView extends BaseView {

    void showPushMsgUi(String pushMsgStr);

    /** The server has no such message. */
    void showEmptyPushMsgUi();
}
