/*
 * Fragment builder for this module; its only addition is to place fragments into the container id
 * shared through WorkLogContainerView, and subclasses supply the rest that FragmentBuilder
 * requires.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class WorkLogFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {


    public WorkLogFragmentBuilder(Context context) {
		super(context);
	}

	/**
	 * Constructor without a Context, for subclasses that do not pass one.
	 */
	protected WorkLogFragmentBuilder() {}

	@Override
	protected int getContainerResID() {
		return WorkLogContainerView.mContainerResID;
	}
}
