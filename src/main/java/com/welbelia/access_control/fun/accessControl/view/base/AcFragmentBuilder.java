package com.welbelia.access_control.fun.accessControl.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.access_control.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base of the access control page builders: a page goes into the container of the
 * AcContainerView activity it is shown in.
 */
public abstract class AcFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public AcFragmentBuilder(Context context) {
        super(context);
    }

    protected AcFragmentBuilder() {
        super();
    }

    /**
     * The AcContainerView's container; a page shown from another activity (the home screen's door
     * panel opens the door settings) goes into the container of the page that activity shows.
     */
    @Override
    protected int getContainerResID() {
        Context context = getContext();
        if (!(context instanceof AcContainerView) && context instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment.getView() != null
                        && fragment.getView().getParent() instanceof View
                        && ((View) fragment.getView().getParent()).getId() != View.NO_ID) {
                    return ((View) fragment.getView().getParent()).getId();
                }
            }
        }
        return AcContainerView.mContainerResID;
    }
}
