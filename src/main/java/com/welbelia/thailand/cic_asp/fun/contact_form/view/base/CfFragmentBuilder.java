/*
 * Base builder for contact pages that places built fragments in the container id shared by
 * CfActivity, so subclasses only need to describe their own fragment.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class CfFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{
    //----------------------------------------------------------------------------------------------
    public CfFragmentBuilder(Context context)
    {
        super(context);
    }

    /**
     * The no-argument constructor leaves the context unset. CfActivity supplies it later through
     * setContext, before display.
     */
    protected CfFragmentBuilder(){}
    //----------------------------------------------------------------------------------------------
    @Override
    protected int getContainerResID()
    {
        return CfActivity.mContainerResID;
    }
    //----------------------------------------------------------------------------------------------
}
