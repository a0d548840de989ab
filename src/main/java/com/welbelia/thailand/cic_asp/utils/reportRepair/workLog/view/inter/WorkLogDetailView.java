/*
 * View contract for the work log detail page, with one callback for each display state: loading,
 * empty, failed and loaded, plus the user and authority actions it inherits.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>
 *      任务日志详情的页面显示接口
 * </p>
 */
public interface WorkLogDetailView extends BaseView,//<--基础视图
		UserBadAuthorityView<UserInterface>//<--用户及权限相关操作
{

	void showLoadingWorkLogDetailUi();
	void showEmptyWorkLogDetailUi();
	void showFailWorkLogDetailUi();
	void showWorkLogDetailUi();

}
