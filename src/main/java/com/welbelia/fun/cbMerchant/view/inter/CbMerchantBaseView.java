package com.welbelia.fun.cbMerchant.view.inter;

/**
 * What the host activity asks of the retail center page shown in it.
 */
public interface CbMerchantBaseView {

    /**
     * Return true when the page consumed the back press.
     */
    boolean onBackPressed();
}
