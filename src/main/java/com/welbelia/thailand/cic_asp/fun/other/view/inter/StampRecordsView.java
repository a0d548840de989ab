/*
 * Callback contract for the stamp records screen: the presenter reports failure with the request
 * argument, or success with the argument and the result bean; it also takes on the base view and
 * user bad-authority contracts.
 */
package com.welbelia.thailand.cic_asp.fun.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.other.model.OtherServerInterface;
import com.welbelia.thailand.cic_asp.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface StampRecordsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showStampRecordsFailUi(OtherServerInterface.StampRecordsArg mStampRecordsArg);
    void showStampRecordsSuccUi(OtherServerInterface.StampRecordsArg mStampRecordsArg, ResultBean mStampRecordsResultBean);

}
