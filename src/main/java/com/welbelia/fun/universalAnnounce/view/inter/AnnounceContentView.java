package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 用于进入具体界面时，加载 content list,detail 等具体内容的通用界面
 */
public interface AnnounceContentView extends BaseView {


}
