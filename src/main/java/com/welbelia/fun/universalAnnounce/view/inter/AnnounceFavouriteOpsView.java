package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;

/**
 * 公告模块子页面操作收藏夹的接口
 */
public interface AnnounceFavouriteOpsView {

    /**
     * 添加到收藏夹中
     */
    void addToFavorEstate(AnnounceBean favourite);

    /**
     * 删除某个收藏项
     */
    void removeFavouriteItem(long favouriteId);

    /**
     * 新闻资讯是否位于 收藏夹 中
     */
    boolean isInFavourite(long announceId);

}
