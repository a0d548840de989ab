/*
 * A banner load ends in showBannerSucc with the poster list or in showBannerFail;
 * RcPromMultiListView extends it so one view gets both banner and list callbacks.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.PromotionPosterListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Shows the promotion posters as a banner.
 */
public interface RcPromBannerListView extends BaseView {

    void showBannerSucc(ArrayList<PromotionPosterListBean> promotionPosterList);

    void showBannerFail();
}
