/*
 * Contract of the access control host activity: it owns the page container and the shared title
 * bar, and tracks which page is in front.
 */
package com.welbelia.access_control.fun.accessControl.view.inter;

import android.content.Context;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.view.base.AcBaseFragment;

/**
 * The activity that hosts the access control pages.
 */
public interface AcContainerView extends CaBaseContainerView {

    /** The view of the host's layout the pages are shown in. */
    int mContainerResID = R.id.containerFl_ac_activity_main;

    /** Lets a page report itself as the page shown (it gets the back presses). */
    void setCurrentFragment(AcBaseFragment fragment);

    /** The shared title bar. */
    AcTitleBarView getAcToolBarView();

    /**
     * Opens the prize record list page.
     */
    void showPrizeRecordList(Context context);
}
