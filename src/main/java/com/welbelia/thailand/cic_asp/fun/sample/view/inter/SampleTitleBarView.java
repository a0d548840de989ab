/*
 * Adds a save button to the shared title bar contract, and both methods return the view so that
 * calls chain.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface SampleTitleBarView extends CaBaseTitleBarView<SampleTitleBarView>{
    SampleTitleBarView showSave(boolean isShow);

    SampleTitleBarView clickSave(View.OnClickListener listener);
}
