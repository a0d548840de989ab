/*
 * View callbacks for a sample upload flow: show the editor for an upload argument, then report
 * failure, or success with a ResultBean, for that same argument.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleCreatorView extends
    BaseView,
    UserBadAuthorityView<UserInterface> {

    void showSampleEditorUI(SampleServerInterface.UploadSampleArg waitUploadEditSampleArg);

    /**
     * Both outcome callbacks receive the upload argument they concern.
     */
    void showUploadEditedSampleFailUi(SampleServerInterface.UploadSampleArg waitUploadEditSampleArg);

    void showUploadEditedSampleSuccUi(
        SampleServerInterface.UploadSampleArg waitUploadEditSampleArg,
        ResultBean resultBean
    );
}
