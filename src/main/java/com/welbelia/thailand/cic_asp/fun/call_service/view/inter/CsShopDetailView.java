package com.welbelia.thailand.cic_asp.fun.call_service.view.inter;

import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 功能简述：客栈详情页ui变换控制
 */
public interface CsShopDetailView extends BaseView {
    /**
     * 客栈详情获取成功UI
     */
    void showShopDetailSucc(ShopDetailBean shopDetailBean);

    /**
     * 客栈详情获取失败UI
     */
    void showShopDetailFail();
}
