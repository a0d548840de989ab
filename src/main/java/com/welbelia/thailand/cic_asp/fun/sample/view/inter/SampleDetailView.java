/*
 * View states for loading one sample's detail (loading, failed, empty, shown), plus the
 * bad-authority callback inherited from UserBadAuthorityView.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SampleDetailView extends
    BaseView,
    UserBadAuthorityView<UserInterface> {

    void showLoadingSampleDetailUi();

    void showFailSampleDetailUi();

    void showEmptySampleDetailUi();

    void showSampleDetailUi();
}
