package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 任务日志操作页面
 */
public interface WorkLogOperationsView extends BaseView,//<--基础视图
        UserBadAuthorityView<UserInterface>//<--用户及权限相关操作
{




}
