/*
 * Wraps a Toolbar whose layout holds a title text, three text actions (save, submit, manager) and
 * two icon actions (share, delete), and exposes show/hide and click setters for each through
 * RegisterRecordTitleBarView. The constructor looks up all child views once. init then applies a
 * white title color and calls renew, which restores the back icon and hides every action, so a
 * screen starts from a bare bar and turns on only what it needs. The setters return the manager,
 * so calls can be chained.
 */
package com.welbelia.fun.visitorsregisterthemeawc.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;

public class VisitorTitleBarManager implements RegisterRecordTitleBarView {


    private Context mContext;
    /**
     * Every lookup and visibility change goes through this toolbar. The layout passed in must
     * contain all six ids below, or the matching field stays null.
     */
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;
    private TextView mSubmitTv;
    private TextView mManagerTv;
    private ImageView mShareIv;
    private ImageView mDeleteIv;


    public VisitorTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        mTitleTv = mToolbar.findViewById(R.id.titleTv_registerrecord_title_bar);
        mSave = mToolbar.findViewById(R.id.saveTv_registerrecord_title_bar);
        mSubmitTv = mToolbar.findViewById(R.id.submitTv_registerrecord_title_bar);
        mManagerTv = mToolbar.findViewById(R.id.managerTv_registerrecord_title_bar);
        mShareIv = mToolbar.findViewById(R.id.shareIv_registerrecord_title_bar);
        mDeleteIv = mToolbar.findViewById(R.id.deleteIv_registerrecord_title_bar);
    }

    /**
     * Sets the toolbar's own title text color to white, then resets the bar through renew. It
     * returns this so it can be chained straight after the constructor.
     */
    @Override
    public VisitorTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Can be called again later to bring the bar back to its base state. The back icon is set, and
     * save, manager, share, submit and delete are all set to GONE.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.awc_pub_back_white);
        showSave(false);
        showManager(false);
        showShare(false);
        showSubmit(false);
        showDelete(false);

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

    /**
     * Resolves the string resource through the stored context and delegates to setTitle(String),
     * so both overloads share the same null and visibility handling.
     */
    @Override
    public VisitorTitleBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    /**
     * A null title hides the title view entirely with GONE. Any other value, an empty string
     * included, makes the view visible and sets the text.
     */
    @Override
    public VisitorTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * 如果View.OnClickListener为null则取消监听
     */
    @Override
    public VisitorTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return mSubmitTv;
    }

    /**
     * Hidden actions use GONE rather than INVISIBLE, so they give up their space in the toolbar.
     */
    @Override
    public VisitorTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * 如果View.OnClickListener为null则取消监听
     */
    @Override
    public VisitorTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    /**
     * From here on the show and click methods return the interface type. A chain that passes
     * through them can then call only interface methods.
     */
    @Override
    public RegisterRecordTitleBarView showSubmit(boolean isShow) {
        mSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickSubmit(View.OnClickListener listener) {
        mSubmitTv.setOnClickListener(listener);

        return this;
    }

    @Override
    public RegisterRecordTitleBarView showManager(boolean isShow) {
        mManagerTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener listener) {
        mManagerTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean isShow) {
        mShareIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener listener) {
        mShareIv.setOnClickListener(listener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showDelete(boolean isShow) {
        mDeleteIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickDelete(View.OnClickListener listener) {
        mDeleteIv.setOnClickListener(listener);
        return this;
    }
}
