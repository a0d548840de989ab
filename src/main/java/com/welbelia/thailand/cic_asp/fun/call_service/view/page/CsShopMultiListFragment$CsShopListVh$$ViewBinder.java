/*
 * Fills and clears the title text and icon image fields of one shop row holder from that row's
 * view, in the same way as the fragment's binder. The holder's constructor starts this binding
 * through ButterKnife.bind.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class CsShopMultiListFragment$CsShopListVh$$ViewBinder<T extends CsShopMultiListFragment.CsShopListVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv_cs_shop_item_list, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv_cs_shop_item_list, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.icon_iv_cs_shop_item_list, "field 'mIv'");
        target.mIv = finder.castView(view, R.id.icon_iv_cs_shop_item_list, "field 'mIv'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder's fields are null until the next bind.
        target.mTitleTv = null;
        target.mIv = null;
    }
}
