/*
 * Callbacks for a paged announce item list, covering the loading, empty, failed and updated states
 * and the inherited authority actions.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface AnnounceItemListView<T extends UserInterface> extends UserBadAuthorityView<T> {
    /**
     * The three flags say whether the load comes from a pull up, a pull down or a change of
     * properties.
     */
    void showLoadingAnnounceItemListUi(boolean pullUp, boolean pullDown, boolean onPropertiesChange);


    void showEmptyAnnounceItemListUi();

    void showFailAnnounceItemListUi();

    void updateAnnounceItemListUi();

}
