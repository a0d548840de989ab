/*
 * Callbacks for the outcome of a sample edit: failure gets the EditSampleArg that was used,
 * success also gets a ResultBean, and bad authority is inherited.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleOperationsView extends
    BaseView,
    UserBadAuthorityView<UserInterface> {

    void showEditSampleFailUi(SampleServerInterface.EditSampleArg editSampleArg);

    void showEditSampleSuccUi(SampleServerInterface.EditSampleArg editSampleArg, ResultBean resultBean);
}
