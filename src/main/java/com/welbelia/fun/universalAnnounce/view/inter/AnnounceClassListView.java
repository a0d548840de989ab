/*
 * Callbacks that drive the announce category list screen through its states: loading, showing the
 * category list, empty, or failed, plus the inherited user-authority actions typed by T.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceClassBean;

import java.util.ArrayList;

public interface AnnounceClassListView<T extends UserInterface> extends UserBadAuthorityView<T> {

    void showAnnounceClassListUi(ArrayList<AnnounceClassBean> announceClassList);

    void showFailAnnounceClassListUi();

    void showEmptyAnnounceClassListUi();

    void showPageLoadingUi();
}
