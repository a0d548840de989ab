/*
 * Builder base for forgot-password fragments. It fixes the host frame layout and leaves the
 * fragment type to subclasses.
 */
package com.welbelia.fun.forgetpwd.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ForgetPwdBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{

    public ForgetPwdBaseFragmentBuilder(Context context) {
        super(context);
    }

    protected ForgetPwdBaseFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Same id as ForgetPwdContainerView.mContainerResID, so built fragments land in the
        // container activity's frame.
        return R.id.containerFl_forgetpwd_activity_main;
    }
}
