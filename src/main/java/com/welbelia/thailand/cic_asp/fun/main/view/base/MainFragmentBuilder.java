/*
 * Fragment builder for the main screen. Every subclass places its fragment in the container id
 * that MainActivity holds statically, and each subclass supplies the fragment itself.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MainFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MainFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return MainActivity.mContainerResID;
    }
}
