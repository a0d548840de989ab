/*
 * Base builder for login pages that puts each fragment into LoginActivity's shared container id,
 * the same container LoginActivity inspects when deciding how back presses behave.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * fragment 构建类
 */
public abstract class LoginFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public LoginFragmentBuilder(Context context) {
        super(context);
    }

    protected LoginFragmentBuilder() {
        super();
    }


    @Override
    protected int getContainerResID() {
        return LoginActivity.mContainerResID;
    }

}
