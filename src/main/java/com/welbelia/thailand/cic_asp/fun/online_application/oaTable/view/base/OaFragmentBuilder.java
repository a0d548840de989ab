/*
 * Builders for online-application fragments; every subclass places its fragment into the container
 * id that OaActivity holds in a static field.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base for online-application fragment builders, directing every fragment into OaActivity's
 * container.
 */
public abstract class OaFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public OaFragmentBuilder(Context context) {
        super(context);
    }

    protected OaFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Read on each call, so a change to the static field applies to all later displays.
        return OaActivity.mContainerResID;
    }
}
