/*
 * Keeps the toolbar's three child views and drives their visibility and click listeners for the
 * page in front. The activity calls init once, and init colors the title and calls renew. Pages
 * then chain setTitle, showSearch, showSave and the click setters, each returning this manager.
 */
package com.welbelia.fun.cbMerchant.impl.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.view.inter.CbMerchantTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Wraps the retail center's toolbar: a title view, a search button and a save button, both
 * hidden until a page shows them.
 */
public class CbMerchantTitleBarManager implements CbMerchantTitleBarView {

    private Context mContext;

    private Toolbar mToolbar;
    TextView mTitleTv;
    ImageView mSearchIv;
    TextView mSave;

    public CbMerchantTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The views are looked up inside the toolbar, so its layout must hold these ids; a missing
        // id leaves the field null and the first call that uses it throws.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_cbmerchant_title_bar);
        mSearchIv = (ImageView) mToolbar.findViewById(R.id.searchIv_cbmerchant_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_cbmerchant_title_bar);
    }

    @Override
    public CbMerchantTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Restores the back icon and hides search and save, so each page turns on what it needs.
     */
    @Override
    public void renew() {
        // Listeners are not cleared here, so a click listener from an earlier page stays attached
        // to a button a later page shows again.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSearch(false);
        showSave(false);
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
    public CbMerchantTitleBarManager setTitle(int titleResId) {
        // Resolves the string and then follows the same path as the String overload.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public CbMerchantTitleBarManager setTitle(String title) {
        // Null hides the title view, while any string, even an empty one, shows it; setting a
        // title after null makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CbMerchantTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CbMerchantTitleBarManager showSearch(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button takes no room in the toolbar.
        mSearchIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CbMerchantTitleBarManager clickSearch(OnDebouncedClickListener listener) {
        mSearchIv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CbMerchantTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CbMerchantTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
