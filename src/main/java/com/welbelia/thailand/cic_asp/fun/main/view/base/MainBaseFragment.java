/*
 * Base for fragments hosted by MainActivity. onAttach keeps the typed activity in mActivity and
 * the support FragmentManager in the inherited mFragmentManager, and it refuses any other host.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseViewFragment1;

public class MainBaseFragment extends AppBaseViewFragment1 {
	/**
	 * Message of the exception that onAttach throws when the host is not a MainActivity.
	 */
	public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "启动该页的fragment所处的activity必须是继承fragmentActivity";
	protected MainActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Attaching to any other activity throws a RuntimeException, so these fragments cannot be
		// hosted elsewhere.
		if (activity instanceof MainActivity) {
			mActivity = (MainActivity) activity;
			mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
		} else {
			throw new RuntimeException(WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void showUserOffLineView(String singleLogin) {
	}
}
