/*
 * Gives each OT aircon request page builder one fixed target: the frame layout of the OT aircon
 * activity that the pages are placed into.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.utils.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder of the OT aircon request pages, placing every fragment into the OT aircon activity's
 * container.
 */
public abstract class OtRequestFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * The container of the activity hosting the OT aircon pages.
     */
    public static int sContainerResID = R.id.containerFl_otRequest_activity_main;

    public OtRequestFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Lets subclasses build without a Context.
     */
    protected OtRequestFragmentBuilder() {
        super();
    }

    /**
     * The static field is read on every call, so assigning a new id to sContainerResID redirects
     * later pages of this builder and of the state builder, which reads the same field.
     */
    @Override
    protected int getContainerResID() {
        return sContainerResID;
    }
}
