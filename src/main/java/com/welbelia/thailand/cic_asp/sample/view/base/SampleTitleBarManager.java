/*
 * Wraps a Toolbar and its title and save text views behind SampleTitleBarView. The constructor
 * binds the two text views out of the toolbar, so they are usable once it returns. init colors the
 * toolbar title white and calls renew, which restores the back icon and hides save. Setters return
 * this so calls can be chained.
 */
package com.welbelia.thailand.cic_asp.sample.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleTitleBarView;

/**
 * "View"部分对于TitleBar的管理类
 */

public class SampleTitleBarManager implements SampleTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    // 由SampleTitleBarManager$$ViewBinder绑定
    TextView mTitleTv;
    TextView mSave;

    public SampleTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Must happen before any method touches mTitleTv or mSave, which stay null until this bind
        // fills them.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public SampleTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // renew resets both the icon and the save view, so calling it again undoes an earlier
        // showSave(true).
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
    public SampleTitleBarManager setTitle(int strId) {
        // Resolves the string resource and defers to the String overload, so the same null
        // handling applies.
        return setTitle(mContext.getString(strId));
    }

    @Override
    public SampleTitleBarManager setTitle(String title) {
        // A null title hides the view instead of showing nothing; any non-null title, even an
        // empty one, makes it visible again.
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public SampleTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public SampleTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden save view takes no toolbar space.
        mSave.setVisibility(isShow? View.VISIBLE: View.GONE);
        return this;
    }

    @Override
    public SampleTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

}
