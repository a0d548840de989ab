/*
 * Abstract FragmentBuilder for stamps fragments that answers getContainerResID with the view id of
 * the stamps main activity's container layout.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 用以创建Stamps模块Fragment的构造器对象抽象类，业务包相关
 */
public abstract class StampsBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

//------------------------------------------------------------------------------------------------//
//< 构建相关

    protected StampsBaseFragmentBuilder() {
        super();
    }

    /**
     * Passes the Context on to FragmentBuilder; the protected no-argument constructor above can be
     * used only by subclasses.
     */
    public StampsBaseFragmentBuilder(Context context) {
        super(context);
    }


//------------------------------------------------------------------------------------------------//
//< 执行相关

    int mContainerResID = R.id.containerFl_stamps_activity_main;
    @Override
    protected int getContainerResID() {
        // Reads the package-private mContainerResID, so code in this package can swap the target
        // container before the builder asks for it.
        return mContainerResID;
    }
}
