/*
 * Fragment builder base for this module; every fragment it builds goes into the container id
 * declared on CompanyContainerView, so all module pages share one host layout.
 */
package com.welbelia.fun.companyList.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.companyList.view.inter.CompanyContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BiFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BiFragmentBuilder(Context context) {
        super(context);
    }

    protected BiFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return CompanyContainerView.mContainerResID;
    }
}
