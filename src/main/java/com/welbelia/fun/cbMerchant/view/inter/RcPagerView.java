package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The retail center's two-tab pager.
 */
public interface RcPagerView extends BaseView {
}
