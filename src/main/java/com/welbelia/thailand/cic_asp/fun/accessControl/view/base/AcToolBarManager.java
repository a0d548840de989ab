/*
 * Wraps an activity's Toolbar and the title, setting and clear TextViews inside it, exposing them
 * through the AcTitleBarView interface with chainable setters. The constructor looks up the child
 * views and keeps the toolbar's current background. init then sets a white title colour and the
 * back icon, and hides both action texts. Background alpha changes apply to whichever drawable was
 * stored last: the original background, or the one made by setTranBackground. showToolbar records
 * the requested state, so repeated calls with the same value start no new animation.
 */
package com.welbelia.thailand.cic_asp.fun.accessControl.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welbelia.access_control.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.utils.resource.SysRes;

public class AcToolBarManager implements AcTitleBarView {

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mPrizeRecordClearTv;
    private final TextView mSettingTv;
    private Context mContext;

    /**
     * Length in milliseconds of both the show and the hide animation in showToolbar.
     */
    private static final long HEADER_HIDE_ANIM_DURATION = 1000;
    /**
     * Last state requested through showToolbar; it starts false, so a first showToolbar(false)
     * does nothing while showToolbar(true) animates in.
     */
    private boolean mToolbarShow;
    /**
     * Drawable that setToolbarAlpha changes; at first the toolbar's own background, replaced when
     * setTranBackground is called.
     */
    private Drawable mActionbarDrawable;

    public AcToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.title_tv_titlebar);
        mSettingTv = (TextView) mToolbar.findViewById(R.id.setting_tv_ac_include_titlebar);
        mActionbarDrawable = mToolbar.getBackground();
        mPrizeRecordClearTv = (TextView) mToolbar.findViewById(R.id.ac_prize_record_clear_tv);
    }

    @Override
    public AcToolBarManager init() {
        renew();
        showSettingTv(false);
        showClearTv(false);
        return this;
    }

    @Override
    public AcToolBarManager showSettingTv(boolean filag) {
        SysRes.setVisibleOrGone(mSettingTv, filag);
        return this;
    }

    @Override
    public AcToolBarManager showClearTv(boolean filag) {
        SysRes.setVisibleOrGone(mPrizeRecordClearTv, filag);
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setTitleTextColor(this.mContext.getResources().getColor(android.R.color.white));
        mToolbar.setNavigationIcon(com.welbelia.pay.R.drawable.pub_back);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;

    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public AcToolBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    @Override
    public AcToolBarManager setTitle(String txt) {
        // A null title hides the TextView; any non-null string, even an empty one, makes it
        // visible.
        if (txt == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(txt);
        }
        return this;
    }

    @Override
    public AcTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public AcTitleBarView showSave(boolean show) {
        return this;
    }

    @Override
    public AcTitleBarView clickSave(View.OnClickListener listener) {
        return this;
    }

    public void showToolbar(boolean show) {
        if (show != mToolbarShow && mToolbar != null) {
            mToolbarShow = show;
            if (show) {
                mToolbar.animate().translationY(0).alpha(1)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator());
            } else {
                // Hiding slides the toolbar up by its bottom coordinate while fading to alpha 0;
                // for example, a bottom of 168 px gives translationY -168.
                mToolbar.animate().translationY(-mToolbar.getBottom()).alpha(0)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator());
            }
        }
    }

    @Override
    public AcToolBarManager setTranBackground() {
        mActionbarDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mToolbar.setBackgroundDrawable(mActionbarDrawable);
        } else {
            mToolbar.setBackground(mActionbarDrawable);
        }
        return this;
    }

    public AcToolBarManager setToolbarAlpha(float alpha) {
        // Maps a 0..1 fraction onto the 0..255 drawable alpha range; the cast truncates, so 0.5
        // gives 127, not 128.
        mActionbarDrawable.setAlpha((int) (255 * alpha));
        return this;
    }

    @Override
    public AcToolBarManager showBack(boolean needBack) {
        if (needBack) {
            mToolbar.setNavigationIcon(com.welbelia.pay.R.drawable.pub_back);
        } else {
            // A null icon removes the navigation button entirely.
            mToolbar.setNavigationIcon(null);
        }
        return this;
    }

    @Override
    public void clickSettingTv(View.OnClickListener listener) {
        mSettingTv.setOnClickListener(listener);
    }

    @Override
    public void clickClearTv(View.OnClickListener listener) {
        mPrizeRecordClearTv.setOnClickListener(listener);
    }
}
