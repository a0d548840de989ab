/*
 * Drives the announcement host's toolbar through AnnounceTitleBarView, with its own type as the
 * type argument so chained setters return AnnounceTitleBarManager. The constructor looks up the
 * title and save views once. init colours the toolbar title and calls renew, which resets the
 * navigation icon and hides the save button.
 */
package com.welbelia.fun.universalAnnounce.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;

/**
 * 公告模块的头部操作栏：标题与（默认隐藏的）保存按钮
 */
public class AnnounceTitleBarManager implements AnnounceTitleBarView<AnnounceTitleBarManager> {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSave;

    /**
     * The ids must exist inside the given toolbar. Otherwise the fields hold null and the first
     * setter called on them throws NullPointerException.
     */
    public AnnounceTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_p6_announce_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_p6_announce_title_bar);
    }

    @Override
    public AnnounceTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // The title text and any click listeners are left as the last page set them.
        mToolbar.setNavigationIcon(R.drawable.awc_pub_back_white);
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
    public AnnounceTitleBarManager setTitle(int titleResId) {
        // Resolves the id through the stored context, then uses the null handling of the String
        // overload.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public AnnounceTitleBarManager setTitle(String title) {
        // Null hides the title; an empty string leaves it visible and blank.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public AnnounceTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public AnnounceTitleBarManager showSave(boolean isShow) {
        // GONE, not INVISIBLE, so the hidden button frees its space.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AnnounceTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
