/*
 * Wraps a Toolbar so hosts drive its title, save and search views through CompanyTitleBarView. The
 * constructor looks the child views up once. init sets the title color and then calls renew, which
 * returns the toolbar to back icon only. Every setter returns this so calls can be chained.
 */
package com.welbelia.fun.companyList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.companyList.R;
import com.welbelia.fun.companyList.view.inter.CompanyTitleBarView;

/**
 * Title bar of the company hosts (CompanyListActivity, BiActivity): a title, a save button and
 * the search button of the company list.
 */
public class CompanyTitleBarManager implements CompanyTitleBarView {

    /**
     * The toolbar layout must contain the three ids looked up in the constructor, or those fields
     * end up null.
     */
    private Toolbar mToolbar;
    private Context mContext;

    /*package*/ TextView mTitleTv;

    /*package*/ TextView mSave;

    /*package*/ TextView mSearch;

    public CompanyTitleBarManager(Context context, Toolbar view) {
        mContext = context;
        mToolbar = view;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_company_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_company_title_bar);
        mSearch = (TextView) mToolbar.findViewById(R.id.searchTv_company_title_bar);
    }

    @Override
    public CompanyTitleBarView init() {
        // init is the entry call; it returns this so a host can chain setters onto it.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 恢复toolbar到初始状态
     */
    @Override
    public void renew() {
        // The title is left as it is; only the back icon and the two buttons are reset.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showSearch(false);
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
    public CompanyTitleBarView setTitle(int strId) {
        // Resolves the string resource and delegates, so the null rule below applies to both
        // overloads.
        return setTitle(mContext.getString(strId));
    }

    @Override
    public CompanyTitleBarView setTitle(final String title) {
        // Null hides the title; an empty string keeps it visible but blank.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CompanyTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CompanyTitleBarView showSave(boolean show) {
        // GONE, not INVISIBLE, so a hidden button takes no room in the bar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CompanyTitleBarView clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public CompanyTitleBarView showSearch(boolean show) {
        mSearch.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CompanyTitleBarView clickSearch(View.OnClickListener listener) {
        mSearch.setOnClickListener(listener);
        return this;
    }
}
