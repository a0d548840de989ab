package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 点赞／取消点赞结果的view接口
 */
public interface NaLikeNoticeView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 点赞／取消点赞 成功
     *
     * @param setSelected true为点赞
     * @param noticeId
     */
    void likeNoticeSucc(boolean setSelected, long noticeId);

    /**
     * 取消点赞成功
     *
     * @param noticeId
     */
    void unLikedSucc(long noticeId);

    /**
     * 点赞／取消点赞 失败
     *
     * @param setSelected true为点赞
     * @param noticeId
     */
    void likeNoticeFail(boolean setSelected, long noticeId);

    /**
     * 用户还没有登录，该信息无法点赞
     *
     * @param setSelected
     * @param noticeId
     */
    void userNotLogin(boolean setSelected, long noticeId);
}
