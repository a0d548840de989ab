/*
 * Places every OT aircon state page into the same container the request pages use, so the two
 * flows share one activity layout.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the state pages; they share the OT aircon activity's container.
 */
public abstract class OtReqStateFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public OtReqStateFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Lets subclasses build without a Context.
     */
    protected OtReqStateFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Reads the request builder's static id on every call, so changing it there moves these
        // pages too.
        return OtRequestFragmentBuilder.sContainerResID;
    }
}
