/*
 * Title bar of the visitor-management pages: the shared title-bar contract plus a save button that
 * pages show or hide and give a click action.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface VisitorManagementTitleBarView extends CaBaseTitleBarView<VisitorManagementTitleBarView> {
    /**
     * Both methods return the title bar so calls can be chained.
     */
    VisitorManagementTitleBarView showSave(boolean show);

    VisitorManagementTitleBarView clickSave(View.OnClickListener action);
}
