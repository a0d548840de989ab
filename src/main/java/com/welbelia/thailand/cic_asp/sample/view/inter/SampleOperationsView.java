/*
 * Callbacks reporting a sample edit. Success receives the EditSampleArg and the server's
 * ResultBean; failure receives only the argument.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleOperationsView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showEditSampleSuccUi(
            SampleServerInterface.EditSampleArg arg, ResultBean resultBean);

    void showEditSampleFailUi(SampleServerInterface.EditSampleArg arg);
}
