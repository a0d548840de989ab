/*
 * View states for a sample list (loading, failed, empty, shown), a callback that receives a
 * selected SampleBean, and inherited bad-authority handling.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleListView extends
    BaseView,
    UserBadAuthorityView<UserInterface> {

    void showLoadingSampleListUi();

    void showFailSampleListUi();

    void showEmptySampleListUi();

    void showSampleListUi();

    void showSelectedSampleUiAction(SampleBean sampleBean);
}
