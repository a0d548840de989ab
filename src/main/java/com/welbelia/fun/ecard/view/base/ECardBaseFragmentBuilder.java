/*
 * Abstract base for e-card fragment builders. Subclasses create the fragment and give its tag, and
 * this class fixes the container id it is added into.
 */
package com.welbelia.fun.ecard.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builder base that places every e-card fragment into the module's single container layout.
 * Builders are Parcelable (through FragmentBuilder), so ECardActivity can take the page to show
 * from its intent.
 */
public abstract class ECardBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public ECardBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * No-context constructor for subclasses rebuilt from a Parcel, since their Parcel constructors
     * call it.
     */
    protected ECardBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Must match ECardContainerView.mContainerResID.
        return R.id.containerFl_ecard_activity_main;
    }
}
