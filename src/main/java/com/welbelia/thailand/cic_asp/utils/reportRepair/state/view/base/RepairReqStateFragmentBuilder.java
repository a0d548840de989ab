/*
 * Fragment builder base whose container id comes from the ReportRepairModule singleton. Every
 * subclass therefore places its fragments in the one container the module is configured with.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * fragment管理类，容器id取自{@link ReportRepairModule}
 * @param <T>
 */
public abstract class RepairReqStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public RepairReqStateFragmentBuilder(Context context) {
        super(context);
    }

    protected RepairReqStateFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Read on each call, so it follows the module's current setting.
        return ReportRepairModule.getInstance().getContainerResID();
    }
}
