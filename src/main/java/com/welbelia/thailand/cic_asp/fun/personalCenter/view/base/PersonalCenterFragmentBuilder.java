/*
 * Base builder for personal center fragments that places them in
 * PersonalCenterActivity.mContainerResID, leaving the rest of the display logic to
 * FragmentBuilder.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PersonalCenterFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PersonalCenterFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return PersonalCenterActivity.mContainerResID;
    }
}
