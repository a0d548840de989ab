package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * <p>
 *      工作日志模块的titlebar接口
 * </p>
 */
public interface WorkLogTitleBarView
        extends CaBaseTitleBarView<WorkLogTitleBarView> {


    /**
	 * <p>显示或隐藏
	 * 工具栏的保存按钮</p>
	 * @param isShow true显示，false隐藏
	 * @return
	 */
	WorkLogTitleBarView showSave(boolean isShow);

	/**
	 * <p>为工具栏的保存按钮设置监听</p>
	 * @param l
	 * @return
	 */
	WorkLogTitleBarView clickSave(View.OnClickListener l);


}
