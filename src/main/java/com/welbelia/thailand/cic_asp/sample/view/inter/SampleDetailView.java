/*
 * Callbacks for the sample detail screen's four states: loading, empty, failed and loaded.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SampleDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingSampleDetailUi();

    void showEmptySampleDetailUi();

    void showFailSampleDetailUi();

    void showSampleDetailUi();
}
