/*
 * Callbacks for the sample creation screen: show the editor for an upload argument, then report
 * success with the server's ResultBean or failure with only the argument.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SampleCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showSampleEditorUI(SampleServerInterface.UploadSampleArg arg);

    void showUploadEditedSampleSuccUi(
            SampleServerInterface.UploadSampleArg arg, ResultBean resultBean);

    void showUploadEditedSampleFailUi(SampleServerInterface.UploadSampleArg arg);
}
