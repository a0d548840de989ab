/*
 * Wraps the activity toolbar for the call service pages. The constructor binds the title and save
 * views inside it, init sets white title text and the default state, and most setters return this
 * so calls can chain. renew restores the back icon and hides the save button, and CsBaseFragment
 * calls it whenever a page's view is destroyed.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsTitleBarView;

public class CsTitleBarManager implements CsTitleBarView{

    private Toolbar mToolbar;
    private Context mContext;

    /*package*/ TextView mTitleTv;

    /*package*/ TextView mSave;

    public CsTitleBarManager(Context context, Toolbar view) {
        mContext = context;
        mToolbar = view;
        // Binding must come before any setter, since mTitleTv and mSave stay null until then.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public CsTitleBarManager init() {

        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 恢复toolbar到初始状态
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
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
    public CsTitleBarManager setTitle(int strId) {
        return setTitle(mContext.getString(strId));
    }

    @Override
    public CsTitleBarManager setTitle(final String title) {
        // A null title hides the text view, while an empty string, as CsActivity sets at start,
        // keeps it visible and blank.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CsTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CsTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save view takes no room in the toolbar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CsTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

}
