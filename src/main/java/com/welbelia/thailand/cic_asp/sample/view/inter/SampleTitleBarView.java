/*
 * Adds a save action to the base title bar contract; both methods return the view so calls chain.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 针对于BaseTitleBarManager的View层接口类
 */

public interface SampleTitleBarView extends CaBaseTitleBarView<SampleTitleBarView> {

    SampleTitleBarView showSave(boolean isShow);

    SampleTitleBarView clickSave(View.OnClickListener listener);

}
