/*
 * Wraps NaActivity's toolbar and the title, save and history text views inside it, all found once
 * in the constructor. init colours the toolbar title white and calls renew, which restores the
 * back icon and hides save and history. Every setter returns this, so calls chain, as in
 * init().setTitle("").
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaTitleBarView;

/**
 * Title bar of NaActivity: a title, a save button and the history button of the news pages.
 */
public class NaTitleBarManager implements NaTitleBarView<NaTitleBarManager> {

    private Toolbar mToolbar;
    private Context mContext;

    /*package*/ TextView mTitleTv;

    /*package*/ TextView mSave;

    /*package*/ TextView mHistory;

    /**
     * The three ids must exist inside the given toolbar; otherwise findViewById returns null and
     * the later visibility or text calls throw.
     */
    public NaTitleBarManager(Context context, Toolbar view) {
        mContext = context;
        mToolbar = view;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_na_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_na_title_bar);
        mHistory = (TextView) mToolbar.findViewById(R.id.historyTv_na_title_bar);
    }

    @Override
    public NaTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 恢复toolbar到初始状态
     */
    @Override
    public void renew() {
        // Runs whenever a top-level page's view is destroyed, so anything a page turned on here is
        // undone for the next one.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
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
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public NaTitleBarManager setTitle(int strId) {
        // Resolves the resource and goes through setTitle(String), so both overloads share the
        // same visibility rule.
        return setTitle(mContext.getString(strId));
    }

    @Override
    public NaTitleBarManager setTitle(final String title) {
        // Null hides the title; any other text, even an empty string, shows it, so setTitle("")
        // leaves a visible but blank title.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public NaTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public NaTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public NaTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public NaTitleBarManager showHistory(boolean show) {
        mHistory.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public NaTitleBarManager clickHistory(View.OnClickListener listener) {
        mHistory.setOnClickListener(listener);
        return this;
    }
}
