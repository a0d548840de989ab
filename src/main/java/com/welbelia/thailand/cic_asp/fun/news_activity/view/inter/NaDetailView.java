/*
 * A notice detail screen is told whether loading its NaDetailBean succeeded or failed, and it also
 * gets the like results from NaLikeNoticeView.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaDetailView extends BaseView, NaLikeNoticeView {

    void showNoticeDetailSucc(NaDetailBean naDetailBean);
    
    void showNoticeDetailFail();
}
