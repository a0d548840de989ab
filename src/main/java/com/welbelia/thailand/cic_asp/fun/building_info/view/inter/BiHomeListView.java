/*
 * Contract for the home list screen: the presenter shows a loading state, then delivers the
 * records, an empty result or a failure. Bad-authority callbacks typed to UserInterface come from
 * the inherited interface.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface BiHomeListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showHomeListEmpty();

    void showHomeListFail();

    void showHomeListSucc(ArrayList<BiHomeListBean> data);

    void showLoadingHomeListUi();
}
