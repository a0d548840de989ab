/*
 * Leaves placing and displaying fragments to the inherited FragmentBuilder while fixing the
 * container to the id NaActivity shares. The no-argument constructor serves builders rebuilt from
 * a Parcel, which receive their context later through setContext.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base for news and activities fragment builders, directing every fragment into NaActivity's
 * container.
 */
public abstract class NaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public NaFragmentBuilder(Context context) {
        super(context);
    }

    protected NaFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return NaActivity.mContainerResID;
    }

}
