/*
 * Fragment builder for this module that places every built fragment in the container view ID
 * published by CbMerchantContainerView, with the fragment type chosen by subclasses.
 */
package com.welbelia.fun.cbMerchant.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.cbMerchant.view.inter.CbMerchantContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class RcFragmentBuilder<T extends Fragment>
        extends FragmentBuilder<T> {


    public RcFragmentBuilder(Context context) {
        super(context);
    }

    protected RcFragmentBuilder() { }

    @Override
    protected int getContainerResID() {
        return CbMerchantContainerView.mContainerResID;
    }
}
