/*
 * Supplies FragmentBuilder with one container id for every visitor-management fragment, taken from
 * VisitorManagementContainerView; subclasses only add the fragment type and how to create it.
 */
package com.welbelia.fun.visitormanagement.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Fragment的构造器：构建新的Fragment，并放入访客管理的容器中
 */
public abstract class BaseVisitorManagementFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseVisitorManagementFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Constructor without a context, for subclass builders created without one.
     */
    public BaseVisitorManagementFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Every built fragment goes into the visitor-management container, so the host activity's
        // layout must contain that view.
        return VisitorManagementContainerView.mContainerResID;
    }
}
