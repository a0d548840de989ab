/*
 * Callbacks that GetAreaCodeListPresenter drives: success may receive null when the server answers
 * with code 2003, and failure receives true only for errors the common helper handled.
 */
package com.welbelia.fun.ecard.view.page.booking.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.AreaCodeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetAreaCodeListView extends BaseView,UserBadAuthorityView<UserInterface>
{

    void showGetAreaCodeListSuccUi(List<AreaCodeBean> arg);
    void showGetAreaCodeListFailUi(boolean isCommonError);
}
