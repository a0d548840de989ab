/*
 * Extends the shared title bar with a save button; both methods return the bar itself, so calls
 * can be chained.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AccessReasonTitleBarView extends CaBaseTitleBarView<AccessReasonTitleBarView> {
    AccessReasonTitleBarView showSave(boolean show);

    AccessReasonTitleBarView clickSave(View.OnClickListener action);
}
