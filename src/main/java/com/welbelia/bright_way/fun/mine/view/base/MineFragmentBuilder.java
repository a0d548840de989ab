/*
 * Base fragment builder for the module; it places every built fragment into MineActivity's
 * container frame.
 */
package com.welbelia.bright_way.fun.mine.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * FragmentBuilder的实现类
 *
 */
public abstract class MineFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MineFragmentBuilder(Context context) {
        super(context);
    }


    protected MineFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Reads the static field at call time, so a changed mContainerResID applies to later
        // builds.
        return MineActivity.mContainerResID;
    }

}
