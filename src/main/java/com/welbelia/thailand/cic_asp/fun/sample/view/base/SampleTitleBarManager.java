/*
 * Wraps a Toolbar and the title and save TextViews inside it behind the SampleTitleBarView API.
 * The constructor binds the two fields from the toolbar. init makes the title text white and then
 * calls renew, which sets the back icon and hides save. The setters return the manager itself so
 * that calls can be chained.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleTitleBarView;

public class SampleTitleBarManager implements SampleTitleBarView{
//====== normal widget ======

    //====== base widget ======
    private Context mContext;
    private Toolbar mToolbar;

    //====== bind widget ======
    @Bind(R.id.titleTv_sample_title_bar)    TextView mTitleTv;

    @Bind(R.id.saveTv_sample_title_bar)      TextView mSave;

//====== layout ======

    //====== other action ======
    public SampleTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding from the toolbar means both TextViews must be descendants of it, and mTitleTv
        // and mSave stay null until this line has run.
        ButterKnife.bind(this, toolbar);
    }

    public SampleTitleBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Sharing this reset with renew lets later renew calls restore the back icon and the
        // hidden save button without touching the title color.
        renew();
        return this;
    }

    public void renew(){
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
    public SampleTitleBarManager setTitle(int titleId) {
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public SampleTitleBarManager setTitle(String title) {
        // A null title hides the view, while an empty string still shows it, just with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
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
        // GONE rather than INVISIBLE, so a hidden save button takes up no room in the toolbar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SampleTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
