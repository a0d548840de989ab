/*
 * View contract for editing a work log: every callback receives the UploadWorkLogArg being edited
 * or sent, and the success callback also receives the ResultBean returned by the server.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>
 *      任务日志编辑的页面显示接口
 * </p>
 */
public interface WorkLogEditorView extends BaseView,//<--基础视图
		UserBadAuthorityView<UserInterface>//<--用户及权限相关操作
{


	void showWorkLogEditorUI(WorkLogServerInterface.UploadWorkLogArg uploadWorkLogArg);
	void showAddWorkLogSuccUi(WorkLogServerInterface.UploadWorkLogArg uploadWorkLogArg, ResultBean resultBean);
	void showAddWorkLogFailUi(WorkLogServerInterface.UploadWorkLogArg uploadWorkLogArg);

}
