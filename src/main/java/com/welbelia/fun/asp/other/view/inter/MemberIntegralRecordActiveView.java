/*
 * Callbacks used by both points-record presenters: the success method receives the records and a
 * page number, which the unpaged presenter always sets to 0, and the fail method receives a
 * toRegister flag.
 */
package com.welbelia.fun.asp.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.asp.other.model.bean.MemberIntegralRecordBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface MemberIntegralRecordActiveView extends BaseView, UserBadAuthorityView<UserInterface>{
    void showGetPagedPromotionsFailUi(boolean  toRegister);
    void showMemberIntegralRecordActiveSuccUi(List<MemberIntegralRecordBean> memberIntegralRecordBeen, int mPage);

}
