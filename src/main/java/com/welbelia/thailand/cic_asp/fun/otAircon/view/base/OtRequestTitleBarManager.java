/*
 * Wraps the page toolbar and its title, save and application views. It serves both the request and
 * request-state title bar interfaces, so fragments of either kind share the same instance. The
 * constructor binds the child views from the toolbar, then init applies the white title colour and
 * resets the bar. renew can be called again later to restore the default back icon with both
 * action views hidden. Setters return the manager so calls can be chained.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;

public class OtRequestTitleBarManager implements OtRequestTitleBarView, OtReqStateTitleBarView {
/*--------------------------------------------------------------------------------------------*\
 * ui
\*--------------------------------------------------------------------------------------------*/

    private Context mContext;
    private Toolbar mToolbar;

    // bound by OtRequestTitleBarManager$$ViewBinder
    TextView mTitleTv;

    TextView mSave;

    ImageView mApplication;

/*--------------------------------------------------------------------------------------------*\
 * init
\*--------------------------------------------------------------------------------------------*/
    public OtRequestTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding happens here, so the three view fields are set before init or any setter uses
        // them.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public OtRequestTitleBarManager init() {

        // This changes only the toolbar's built-in title colour, and mTitleTv keeps the colour
        // from its layout.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

/*--------------------------------------------------------------------------------------------*\
 * method
\*--------------------------------------------------------------------------------------------*/

    @Override
    public void renew() {

        // Restores the defaults: back icon shown, save and application hidden. A fragment that
        // needs either view must turn it back on after calling renew.
        mToolbar.setNavigationIcon(R.drawable.pub_back);

        showSave(false);
        showApplication(false);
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

/*--------------------------------------------------------------------------------------------*\
 * custom method
\*--------------------------------------------------------------------------------------------*/

    @Override
    public OtRequestTitleBarManager setTitle(int title) {
        // title is a string resource id, resolved here before the String overload runs, so the
        // string passed on is never null.
        return setTitle(mContext.getString(title));
    }

    @Override
    public OtRequestTitleBarManager setTitle(String title) {
        // Null hides the title view. Any string, even an empty one, shows it.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public OtRequestTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    /*** save **/

    @Override
    public OtRequestTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtRequestTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    /*** Application **/

    @Override
    public OtRequestTitleBarView showApplication(boolean show) {
        // Returns the interface type rather than the manager, so a chain continued after it can
        // use only OtRequestTitleBarView methods.
        mApplication.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtRequestTitleBarView clickApplilcation(View.OnClickListener onClickListener) {
        mApplication.setOnClickListener(onClickListener);
        return this;
    }
}
