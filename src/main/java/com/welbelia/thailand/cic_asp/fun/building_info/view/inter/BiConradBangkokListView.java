/*
 * Contract for a list screen with four outcomes: a loading state, a filled list of records, an
 * empty result or a failure. It also inherits the bad-authority callbacks typed to UserInterface,
 * so a permission problem is reported through the same view.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface BiConradBangkokListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showConradBangkokListEmpty();

    void showConradBangkokListFail();

    void showConradBangkokListSucc(ArrayList<BiHomeListBean> data);

    void showLoadingConradBangkokListUi();
}
