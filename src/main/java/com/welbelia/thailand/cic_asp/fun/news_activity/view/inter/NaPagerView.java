/*
 * Receives the result of loading pager items: the NaPagerBean list on success, or a bare failure
 * call.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaPagerBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface NaPagerView extends BaseView {

    void showPagerSucc(ArrayList<NaPagerBean> mNaContentBeans);

    void showPagerFail();

}
