/*
 * Builder base whose only job is to choose the container view a page is placed in, based on the
 * kind of context it was built with.
 */
package com.welbelia.access_control.fun.accessControl.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.access_control.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base of the access control page builders: a page goes into the container of the
 * AcContainerView activity it is shown in.
 */
public abstract class AcFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public AcFragmentBuilder(Context context) {
        super(context);
    }

    protected AcFragmentBuilder() {
        super();
    }

    /**
     * The AcContainerView's container; a page shown from the home screen (its door panel opens the
     * door settings) goes into the home's page container, over the home page.
     */
    @Override
    protected int getContainerResID() {
        // MainActivityV2 also passes this check, as a subclass of MainActivity. The static field
        // is read on each call, not fixed when the builder is made.
        if (getContext() instanceof MainActivity) {
            return MainActivity.mContainerResID;
        }
        // Every other context, whether an AcContainerView activity or not, gets the access control
        // container id.
        return AcContainerView.mContainerResID;
    }
}
