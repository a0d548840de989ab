/*
 * Controls the title bar of register-record screens. The constructor looks up the title text and
 * five action views (save, submit, manager, share, delete) inside the given Toolbar by id. The
 * show methods switch one view between VISIBLE and GONE, and the click methods set its listener;
 * both return this for chaining. init colours the Toolbar title and calls renew, which restores
 * the back icon and hides every action view. The base fragments call renew when their view is
 * created, so each screen starts from the same bare bar.
 */
package com.welbelia.fun.visitorsregisterthemeawc.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;

/**
 * 头部操作栏管理
 * 功能：统一操作头部操作栏
 */
public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;//标题
    private TextView mSave;//保存
    private TextView mSubmitTv;//提交
    private TextView mManagerTv;// 管理
    private ImageView mShareIv;//分享
    private ImageView mDeleteIv;//删除

    /**
     * Every id must exist in the toolbar's layout; otherwise findViewById returns null and the
     * later show or click call on that view throws NullPointerException.
     */
    public RegisterRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_registerrecord_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_registerrecord_title_bar);
        mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_registerrecord_title_bar);
        mManagerTv = (TextView) toolbar.findViewById(R.id.managerTv_registerrecord_title_bar);
        mShareIv = (ImageView) toolbar.findViewById(R.id.shareIv_registerrecord_title_bar);
        mDeleteIv = (ImageView) toolbar.findViewById(R.id.deleteIv_registerrecord_title_bar);
    }

    @Override
    public RegisterRecordTitleBarManager init() {
        // Colours the Toolbar's built-in title only; mTitleTv is a separate view and keeps its own
        // colour.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 刷新
     */
    @Override
    public void renew() {
        // Resets only the navigation icon and the action views' visibility. The title text and any
        // click listeners set earlier stay in place on the hidden views.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);//控制保存按钮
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

    /**
     * 显示头部操作栏
     * 一般用于在展示fragment时，同时显示头部操作栏
     */
    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 不显示头部操作栏
     */
    @Override
    public void dismissToolBarView() {
        // GONE also frees the space the toolbar took in the layout, unlike INVISIBLE.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(int textId) {
        // A resolved resource string is never null, so this overload always leaves the title view
        // visible.
        return setTitle(mContext.getString(textId));
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(String title) {
        // Only null hides the title: an empty string keeps the view visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return mSubmitTv;
    }

    @Override
    public RegisterRecordTitleBarManager showSave(boolean isShow) {
        // GONE lets the remaining toolbar views close the gap the save view leaves.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickSave(View.OnClickListener clickListener) {
        // Replaces any listener set before; renew does not clear it.
        mSave.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showSubmit(boolean isShow) {
        mSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickSubmit(View.OnClickListener clickListener) {
        mSubmitTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showManager(boolean isShow) {
        mManagerTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener clickListener) {
        mManagerTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean isShow) {
        mShareIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener clickListener) {
        mShareIv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showDelete(boolean isShow) {
        mDeleteIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickDelete(View.OnClickListener clickListener) {
        mDeleteIv.setOnClickListener(clickListener);
        return this;
    }
}
