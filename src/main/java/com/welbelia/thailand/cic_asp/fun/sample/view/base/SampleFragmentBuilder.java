/*
 * Supplies the sample activity's container view id to FragmentBuilder for every subclass; both
 * constructors just call the matching base constructor.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.fragment.FragmentBuilder;

abstract public class SampleFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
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
