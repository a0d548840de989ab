/*
 * Base builder for announce-module fragments that places every built fragment in the container
 * layout ID defined by AnnounceContainerView.mContainerResID.
 */
package com.welbelia.fun.universalAnnounce.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.universalAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class AnnounceFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    protected AnnounceFragmentBuilder(Context context) {
        super(context);
    }

    public AnnounceFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return AnnounceContainerView.mContainerResID;
    }


}
