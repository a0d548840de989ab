/*
 * The same list states and selection callback as a plain list view, except that the loading
 * callback takes three flags.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleMultiListView extends
    BaseView,
    UserBadAuthorityView<UserInterface> {

    /**
     * The flags arrive as the caller passed them, and what each one changes is up to the
     * implementing view.
     */
    void showLoadingSampleListUi(boolean swipeRefresh, boolean login, boolean keep);

    void showFailSampleListUi();

    void showEmptySampleListUi();

    void showSampleListUi();

    void showSelectedSampleUiAction(SampleBean sampleBean);
}
