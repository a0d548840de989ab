/*
 * View contract that declares no methods beyond BaseView.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UserMessageOperationsView extends BaseView {
























}
