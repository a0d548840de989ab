/*
 * Defines the callbacks a register-record creator or editor screen offers its presenter. They show
 * the editor for an UploadRegisterRecordArg, a loading state and a loaded state for visitor detail
 * info, and a loading state and a result for remaining parking spaces over a start–end window.
 * They also show an estimated done time and the success or failure of uploading the edited record.
 * Authority errors and date-time picking come through the inherited UserBadAuthorityView and
 * DateTimePickerView1.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface>,DateTimePickerView1 {

    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg registerRecordArg);
    void showLoadingVistorOtherInfoDetailUi();
    void showVistorOtherInfoDetailUi();


    void showLoadingQueriesRemainingParkingSpacesUi();
    void showQueriesRemainingParkingSpacesUi(Integer remaining, DateTime start, DateTime end);
    void showEstimatedDoneTimeUi(DateTime done);


    /**
     * Success receives both the submitted argument and the server's ResultBean, so the view has
     * the request and the reply together.
     */
    void showUploadEditedRegisterRecordSuccUi(
            RegisterRecordServerInterface.UploadRegisterRecordArg registerRecordArg,
            ResultBean resultBean);

    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg registerRecordArg);
}
