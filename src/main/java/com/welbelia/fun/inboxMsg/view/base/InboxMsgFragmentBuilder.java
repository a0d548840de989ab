/*
 * Supplies the one container id shared by all inbox fragment builders; creating the fragments and
 * naming their page tags is left to subclasses.
 */
package com.welbelia.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base for the inbox fragment builders, directing every fragment into the inbox host's container.
 */
public abstract class InboxMsgFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public InboxMsgFragmentBuilder(Context context) {
        super(context);
    }

    protected InboxMsgFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        // Must match the container in the inbox host activity's layout, or the builders will
        // target a view that is not there.
        return R.id.containerFl_inbox_msg_activity_main;
    }
}
