/*
 * Base builder for sample fragments; it places every fragment it builds into the sample activity's
 * container frame, while subclasses supply the fragment itself.
 */
package com.welbelia.thailand.cic_asp.sample.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class SampleFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    protected SampleFragmentBuilder() {
        super();
    }

    public SampleFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_sample_activity_main;
    }
}
