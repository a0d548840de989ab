/*
 * Fragment builder for call service pages that places fragments in CsActivity's container frame,
 * so subclasses only describe which fragment to build.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CsFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public CsFragmentBuilder(Context context) {
        super(context);
    }

    protected CsFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return CsActivity.mContainerResID;
    }

}
