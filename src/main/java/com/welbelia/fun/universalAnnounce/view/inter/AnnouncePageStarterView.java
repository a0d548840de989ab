package com.welbelia.fun.universalAnnounce.view.inter;

import android.content.Context;

/**
 * 公告模块子页面进入其他页面的接口
 */
public interface AnnouncePageStarterView {


    /**
     * 进入公告详情页面
     */
    void showAnnounceDetailPage(Context context, String announceId);


    /**
     * 进入一层分类内竖直滚动列表页
     */
    void showAnnounceVerticalListPage(Context context, String classId, String classLv1Name);

    /**
     * 进入 公告水平轮播页面
     */
    void showAnnounceHorizontalPagerPage(Context context, String classId, String announceId);

    /**
     * 退出 公告模块
     */
    void exitAnnounceModule();

}
