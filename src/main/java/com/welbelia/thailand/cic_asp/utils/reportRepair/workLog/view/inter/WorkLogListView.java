/*
 * View contract for the work log list, with callbacks for the loading, empty, failed and loaded
 * states, plus showSelectedWorkLogUiAction for a single chosen WorkLogBean.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>
 *      任务日志列表的页面显示接口
 * </p>
 */
public interface WorkLogListView extends BaseView,//<--基础视图
		UserBadAuthorityView<UserInterface>//<--用户及权限相关操作
{
	void showWorkLogListUi();
	void showLoadingWorkLogListUi();
	void showSelectedWorkLogUiAction(WorkLogBean workLogBean);
	void showEmptyWorkLogListUi();
	void showFailWorkLogListUi();

}
