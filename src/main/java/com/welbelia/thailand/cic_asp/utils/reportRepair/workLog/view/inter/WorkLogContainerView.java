/*
 * Contract the host activity implements, combining page navigation and user and authority UI with
 * access to the module's title bar and tracking of the current fragment. WorkLogBaseFragment casts
 * its activity to this type in onAttach and calls getWorkLogToolBarView and setCurrentFragment
 * from onViewCreated.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.base.WorkLogBaseFragment;

/**
 * <p>
 *      工作日志模块的页面容器，由承载本模块fragment的Activity实现。
 * </p>
 */
public interface WorkLogContainerView extends CaBaseContainerView,
		WorkLogPageStarterView, //<--页面跳转
		UserBadAuthorityView<UserInterface>//<--用户及权限相关操作
{


	//fragment所在的Activity不满足要求时的提示
	String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
			"且实现WorkLogContainerView接口";



	/**
	 * <p>
	 *      获得本容器的工作日志titlebar
	 * </p>
	 * @return
	 */
	WorkLogTitleBarView getWorkLogToolBarView();



	/**
	 * <p>
	 *      通知容器当前的fragment是谁
	 * </p>
	 * @param fragment
	 */
	void setCurrentFragment(WorkLogBaseFragment fragment);


	/**
	 * Layout id of the view that holds this module's fragments; WorkLogFragmentBuilder returns it
	 * as the placement target.
	 */
	int mContainerResID = R.id.containerFl_msg_notification_activity_main;

}
