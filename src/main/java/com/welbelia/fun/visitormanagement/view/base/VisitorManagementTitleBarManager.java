/*
 * Wraps the visitor-management toolbar. The constructor finds the title and save views inside the
 * given Toolbar, init sets a white title colour and then resets the bar, and renew restores the
 * back icon and hides save for each new page. The setters return this so calls can be chained, and
 * setTitle(int) resolves the string and then goes through setTitle(String).
 */
package com.welbelia.fun.visitormanagement.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;

/**
 * 头部操作栏管理：访客管理页面（及选择、编辑页面）的标题与保存按钮
 */
public class VisitorManagementTitleBarManager implements VisitorManagementTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;

    /**
     * The toolbar layout must contain both the title and the save view, since the methods below
     * use them without null checks.
     */
    public VisitorManagementTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_visitormanagement_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_visitormanagement_title_bar);
    }

    @Override
    public VisitorManagementTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Puts the back icon back and hides save; each page switches on what it needs.
     */
    @Override
    public void renew() {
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
    public VisitorManagementTitleBarManager setTitle(int resId) {
        // Resolves the resource first, so this never passes null and always leaves the title
        // visible.
        return setTitle(mContext.getString(resId));
    }

    /**
     * A null title hides the title view; an empty string leaves it visible.
     */
    @Override
    public VisitorManagementTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public VisitorManagementTitleBarManager clickTitle(View.OnClickListener listener) {
        // renew does not reset this listener, so it stays until another page sets one.
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public VisitorManagementTitleBarManager showSave(boolean isShow) {
        // Hidden uses GONE, so the save view takes no space in the toolbar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarManager clickSave(View.OnClickListener listener) {
        // Replaces any listener set by an earlier page; renew only hides the view and keeps the
        // listener.
        mSave.setOnClickListener(listener);
        return this;
    }
}
