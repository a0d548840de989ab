/*
 * Base builder for register-record fragments: it gives FragmentBuilder
 * RegisterRecordContainerView.mContainerResID as the container id, so every subclass places its
 * fragment into that one shared container.
 */
package com.welbelia.fun.visitorsregisterthemeawc.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Fragment的构造器，相当于AlertDialog中的AlertDialog.Builder
 * 功能：构建新的Fragment，并放入出入记录的容器中
 */

public abstract class BaseRegisterRecordFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public BaseRegisterRecordFragmentBuilder(Context context) {
        super(context);
    }

    protected BaseRegisterRecordFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return RegisterRecordContainerView.mContainerResID;
    }
}
