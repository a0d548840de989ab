/*
 * Binds the home fragment's layout views to its fields, then clears them again. bind looks up each
 * required view by id in the source and casts it to the field's type, except the access-control
 * view, which is stored as a plain View. unbind sets the same five fields to null so the fragment
 * holds no view references after unbinding.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.main.view.widget.ImageViewTopCrop;

public class HomeFragment$$ViewBinder<T extends HomeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description if the id is not in the
        // inflated layout, so every id used here must exist in main_fragment_home.
        view = finder.findRequiredView(source, R.id.bgIv_main_fragment_home, "field 'mBgIv'");
        target.mBgIv = finder.castView(view, R.id.bgIv_main_fragment_home, "field 'mBgIv'");
        view = finder.findRequiredView(source, R.id.appLogoIv_main_layout_home, "field 'mAppLogoIv'");
        target.mAppLogoIv = finder.castView(view, R.id.appLogoIv_main_layout_home, "field 'mAppLogoIv'");
        view = finder.findRequiredView(source, R.id.iv_e_card__main_fragment_home, "field 'mIvECard'");
        target.mIvECard = finder.castView(view, R.id.iv_e_card__main_fragment_home, "field 'mIvECard'");
        view = finder.findRequiredView(source, R.id.AccessControlView_main_fragment_home, "field 'mAccessControlView'");
        target.mAccessControlView = view;
        view = finder.findRequiredView(source, R.id.ArcMenu_main_fragment_home, "field 'mArcMenu'");
        target.mArcMenu = finder.castView(view, R.id.ArcMenu_main_fragment_home, "field 'mArcMenu'");
    }

    @Override
    public void unbind(T target) {
        target.mBgIv = null;
        target.mAppLogoIv = null;
        target.mIvECard = null;
        target.mAccessControlView = null;
        target.mArcMenu = null;
    }
}
