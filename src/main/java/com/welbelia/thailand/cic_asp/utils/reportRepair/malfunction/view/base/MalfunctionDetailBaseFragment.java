/*
 * Abstract malfunction fragment that adds one updatePage hook, which every concrete subclass must
 * implement.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用来更新page的fragment
 */
public abstract class MalfunctionDetailBaseFragment<V extends BaseView,P extends BasePresenter<V>>
        extends MalfunctionBaseFragment<V,P>{
    public abstract void updatePage();
}
