package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>
 *      分页任务日志列表的页面显示接口
 * </p>
 */
public interface WorkLogMultiListView extends BaseView,//<--基础视图
		UserBadAuthorityView<UserInterface>//<--用户及权限相关操作
{

    /**
     * <p>
     *     列表为空
     * </p>
     */
    void showEmptyWorkLogListUi();

    /**
     * <p>
     *     列表加载失败
     * </p>
     */
    void showFailWorkLogListUi();

    /**
     * <p>
     *     显示选中的工作日志
     * </p>
     * @param workLogBean
     */
    void showSelectedWorkLogUiAction(WorkLogBean workLogBean);

    /**
     * <p>
     *     通知页面进入加载状态
     * </p>
     */
    void showLoadingWorkLogListUi(boolean defIsShowing,boolean delIsShowing,boolean listIsShowing);

    /**
     * <p>
     *     显示工作日志列表
     * </p>
     */
    void showWorkLogListUi();


}
