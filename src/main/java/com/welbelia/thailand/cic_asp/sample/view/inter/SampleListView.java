/*
 * Callbacks for the sample list screen, one for each state (loading, empty, failed, shown), plus
 * one that acts on a selected SampleBean.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleListView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingSampleListUi();

    void showEmptySampleListUi();

    void showFailSampleListUi();

    void showSampleListUi();

    void showSelectedSampleUiAction(SampleBean sampleItem);
}
