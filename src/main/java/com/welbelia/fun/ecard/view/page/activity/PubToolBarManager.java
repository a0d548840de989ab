/*
 * Drives a support Toolbar and the title text, icon image and close-page button inside it through
 * chainable setters that return this. The constructor looks up the three child views once. init
 * sets a white title colour and calls renew, which restores the white back icon and hides the
 * close button. Several methods show or hide the whole toolbar. The QR-code, email and share-file
 * methods return null instead of this, so a chain cannot continue past them.
 */
package com.welbelia.fun.ecard.view.page.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

public class PubToolBarManager implements AnnounceTitleBarView<PubToolBarManager> {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private ImageView mIconImg;
    private ImageView mClosePageIv;

    /**
     * The three IDs must exist in the toolbar's layout. findViewById returns null for a missing
     * view, and later setters on it would throw.
     */
    public PubToolBarManager(Context context, Toolbar toolbar){
        this.mContext = context;
        this.mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        mIconImg = (ImageView) mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);
        mClosePageIv = mToolbar.findViewById(R.id.close_page);
    }

    @Override
    public PubToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * A null icon removes the navigation button from the toolbar.
     */
    public PubToolBarManager dismissBackBtn(){
        mToolbar.setNavigationIcon(null);
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back_white);
        showSave(false);
        showClosePageIv(false);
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


    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PubToolBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    @Override
    public PubToolBarManager setTitle(String title) {
        if(title == null) {
            mTitleTv.setVisibility(View.GONE);
        }else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PubToolBarManager clickTitle(View.OnClickListener l) {
        mTitleTv.setOnClickListener(l);
        return this;
    }

    public PubToolBarManager showClosePageIv(boolean visible){
        SysRes.setVisibleOrGone(mClosePageIv, visible);
        return this;
    }

    public PubToolBarManager clickClosePageImg(View.OnClickListener onClickListener) {
        mClosePageIv.setOnClickListener(onClickListener);
        return this;
    }

    public PubToolBarManager showIconImg(boolean visible) {
        mIconImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager setIconImg(String url){
        new ImageBuilder().display(mIconImg, url);
        return this;
    }

    public void setNavigationOnClickListener(View.OnClickListener onClickListener){
        mToolbar.setNavigationOnClickListener(onClickListener);
    }

    @Override
    public PubToolBarManager showQrCodeIv(boolean visible) {
        return null;
    }

    @Override
    public PubToolBarManager clickQrCodeIv(View.OnClickListener l) {
        return null;
    }

    @Override
    public PubToolBarManager showEmail(boolean visible) {
        return null;
    }

    @Override
    public PubToolBarManager clickEmail(View.OnClickListener l) {
        return null;
    }

    @Override
    public PubToolBarManager showShareFile(boolean visible) {
        return null;
    }

    @Override
    public PubToolBarManager clickShareFile(View.OnClickListener l) {
        return null;
    }

    @Override
    public PubToolBarManager showSave(boolean visible) {
        return this;
    }

    @Override
    public PubToolBarManager clickSave(View.OnClickListener l) {
        return this;
    }

}
