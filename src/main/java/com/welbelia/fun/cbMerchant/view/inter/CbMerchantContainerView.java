/*
 * Lets a retail center page reach its host without knowing the activity. The page registers itself
 * with setCurrentFragment, gets the title bar through getCbMerchantToolBarView, and opens other
 * pages through the show methods. Those methods take the calling fragment so the result can come
 * back to it.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.awc.awcconnext.R;

/**
 * The activity hosting the retail center pages: its title bar, the page shown and the pages a
 * page opens.
 */
public interface CbMerchantContainerView extends UserBadAuthorityView<UserInterface> {

    /**
     * Layout id of the fragment container; RcFragmentBuilder shows every page in it.
     */
    int mContainerResID = R.id.containerFl_cbmerchant_activity_main;

    CbMerchantTitleBarView getCbMerchantToolBarView();

    /**
     * Called by each page when it is attached, so back presses and results go to the last one.
     */
    void setCurrentFragment(Fragment fragment);

    /**
     * The shops of one shop class (or the promoted shops of it), titled with the class name.
     */
    void showRcShopList(Activity activity, Fragment fragment, String title, boolean isPromotion, long shopClassId);

    /**
     * The keyword search over the shops, or over the promoted shops.
     */
    void showRcShopSearchMultiList(Activity activity, Fragment fragment, boolean isPromotion);

    /**
     * Like the other show methods, it returns nothing, so the caller does not get the page's
     * result from here.
     */
    void showRcShopDetailPage(Activity activity, Fragment fragment, long shopId);
}
