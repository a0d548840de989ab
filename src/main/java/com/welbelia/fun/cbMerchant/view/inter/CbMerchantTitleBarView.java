/*
 * The type parameter makes the inherited setters return this interface, so showSearch and
 * clickSearch stay reachable in a chain.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The retail center's title bar: the common title bar with a search button; the setters return
 * the bar so calls can be chained.
 */
public interface CbMerchantTitleBarView extends CaBaseTitleBarView<CbMerchantTitleBarView> {

    CbMerchantTitleBarView showSearch(boolean isShow);

    /**
     * Takes OnDebouncedClickListener, not a plain click listener.
     */
    CbMerchantTitleBarView clickSearch(OnDebouncedClickListener listener);
}
