/*
 * Declares the callbacks a presenter uses to move a search-type detail screen between loading,
 * shown, empty and failed states, plus the bad-authority callback taken from UserBadAuthorityView.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SearchTypeDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingSearchTypeDetailUi();
    void showSearchTypeDetailUi();
    void showEmptySearchTypeDetailUi();
    void showFailSearchTypeDetailUi();

}
