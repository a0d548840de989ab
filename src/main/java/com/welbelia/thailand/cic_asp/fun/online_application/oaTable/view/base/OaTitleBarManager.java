/*
 * Drives the toolbar shared by the online-application pages. The constructor binds the title, save
 * and history views inside the given toolbar. init colours the title and calls renew, which
 * restores the back icon and hides both buttons. Setters return this, so pages can chain calls
 * such as setTitle(..).showSave(true).clickSave(..).
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaTitleBarView;

/**
 * Toolbar of the online-application pages: a title, a save button and the history button.
 */
public class OaTitleBarManager implements OaTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;

    /*package*/ TextView mTitleTv;

    /*package*/ TextView mSave;

    /*package*/ TextView mHistory;

    public OaTitleBarManager(Context context, Toolbar view) {
        mContext = context;
        mToolbar = view;
        // Must run before any setter, since mTitleTv, mSave and mHistory stay null until they are
        // bound.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public OaTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Puts back the back icon and hides the save and history buttons.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // Only the icon and visibility are reset; listeners set through clickTitle, clickSave or
        // clickHistory stay attached until a page replaces them.
        showSave(false);
        showHistory(false);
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
        // GONE removes the toolbar from the layout, so the content below takes its space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public OaTitleBarManager setTitle(int strId) {
        // Resolves the resource with the manager's context, then follows the String version.
        return setTitle(mContext.getString(strId));
    }

    @Override
    public OaTitleBarManager setTitle(String title) {
        // A null title hides the title view; an empty one keeps it visible and blank.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public OaTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public OaTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OaTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public OaTitleBarManager showHistory(boolean show) {
        mHistory.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OaTitleBarManager clickHistory(View.OnClickListener listener) {
        mHistory.setOnClickListener(listener);
        return this;
    }
}
