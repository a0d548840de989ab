/*
 * Implements the contact pages' title bar on top of a Toolbar. The constructor binds the title and
 * save TextViews. The setters change title text, visibility and click handlers, and return this
 * for chaining. renew restores the back icon and hides save; init also sets a white title colour
 * before calling renew.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfTitleBarView;

public class CfTitleBarManager implements CfTitleBarView
{
    // 由 CfTitleBarManager$$ViewBinder 绑定
    TextView mTitleTv;
    TextView mSave;

    //----------------------------------------------------------------------------------------------
    private Context mContext;
    private Toolbar mToolbar;
    //----------------------------------------------------------------------------------------------
    public CfTitleBarManager(Context context, Toolbar toolbar)
    {
        mContext = context;
        mToolbar = toolbar;
        // Binding must run before any method that touches mTitleTv or mSave, which is why it
        // happens in the constructor.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public CfTitleBarManager init()
    {
        // Sets the colour of the Toolbar's own built-in title. The separate mTitleTv keeps the
        // colour from its layout.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew()
    {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    @Override
    public TextView getTitleView()
    {
        return mTitleTv;
    }

    @Override
    public void showToolBarView()
    {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView()
    {
        mToolbar.setVisibility(View.GONE);
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public CfTitleBarManager setTitle(int titleRes)
    {
        // Resolves the resource id through the context, then defers to setTitle(String).
        return setTitle(mContext.getString(titleRes));
    }

    @Override
    public CfTitleBarManager setTitle(String title)
    {
        // Only null hides the title. Any other string, including an empty one, shows the view with
        // that text.
        if (null == title)
        {
            mTitleTv.setVisibility(View.GONE);
        }
        else
        {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CfTitleBarManager clickTitle(View.OnClickListener onClickListener)
    {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public CfTitleBarManager showSave(boolean isShow)
    {
        // Uses GONE rather than INVISIBLE, so a hidden save button takes up no space in the
        // toolbar.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mSave.setVisibility(visibility);
        return this;
    }

    @Override
    public CfTitleBarManager clickSave(View.OnClickListener onClickListener)
    {
        mSave.setOnClickListener(onClickListener);
        return this;
    }
    //----------------------------------------------------------------------------------------------
}
