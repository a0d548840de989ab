/*
 * Extends CaBaseTitleBarView with itself as the type argument, so every chained call returns
 * InboxMsgTitleBarView; InboxMsgTitleBarManager implements it.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The inbox title bar: the base bar plus the edition and finish buttons of the list's edition
 * mode.
 */
public interface InboxMsgTitleBarView extends CaBaseTitleBarView<InboxMsgTitleBarView> {

    /**
     * Each setter returns the bar so calls can be chained.
     */
    InboxMsgTitleBarView showEdition(boolean isShow);

    InboxMsgTitleBarView clickEdition(View.OnClickListener listener);

    InboxMsgTitleBarView showFinish(boolean isShow);

    InboxMsgTitleBarView clickFinish(View.OnClickListener listener);
}
