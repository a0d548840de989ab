/*
 * Lists the detail screen's display states: loading, failure, a separate date failure, empty, and
 * loaded; no method takes data, so content never passes through these calls.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showLoadingRegisterRecordDetailUi();

    void showFailRegisterRecordDetailUi();

    void showDateFailDetailUi();

    void showEmptyRegisterRecordDetailUi();

    void showRegisterRecordDetailUi();
}
