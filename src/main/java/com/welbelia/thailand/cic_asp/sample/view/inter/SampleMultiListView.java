/*
 * Callbacks for a sample list whose loading state takes three flags. The flags choose whether to
 * edit the header, reset the toolbar and show the switch view.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleMultiListView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingSampleListUi(boolean isEidteHeadUI, boolean isResetToolBarUI, boolean isShowSwitchView);

    void showEmptySampleListUi();

    void showFailSampleListUi();

    void showSampleListUi();

    void showSelectedSampleUiAction(SampleBean sampleItem);
}
