/*
 * Fragment builder base for the malfunction screens. It takes its container resource id from the
 * ReportRepairModule singleton, so every subclass places its fragments into the container the
 * module reports.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MalfunctionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MalfunctionFragmentBuilder(Context context) {
        super(context);
    }

    protected MalfunctionFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return ReportRepairModule.getInstance().getContainerResID();
    }
}
