/*
 * Drives the stamps toolbar: the constructor binds the title text, the save button and two
 * right-side icons inside the given Toolbar, and the setters change their text, visibility and
 * click actions. Most setters return this so calls can be chained. init sets the white title
 * colour once and then calls renew. renew alone resets the back icon and hides the save button,
 * and the base fragments call it for each new fragment.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsTitleBarView;

/**
 * ToolBar的标题部分配置，如标题内容等
 * 可以进行的操作
 * -配置可显示的按钮view
 * -配置按钮的action点击事件
 * -配置toolBar的显示状态
 * <p/>
 * 初始化：
 * 全局配置：走init()逻辑
 * fragment配置：需要在fragment的onViewCreated中配置，走renew()逻辑
 */
public class StampsTitleBarManager implements StampsTitleBarView {

    /**
     * Left package-private so the generated binder in this package can assign them.
     */
    TextView mTitleTv;
    TextView mSave;
    ImageView mIvRight;
    ImageView mIvStampsRecord;

    private Context mContext;

    private Toolbar mToolbar;

    public StampsTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Must run before any other method, since the four view fields stay null until it binds
        // them from the toolbar.
        ButterKnife.bind(this, toolbar);
    }

//------------------------------------------------------------------------------
//< 配置初始化
    @Override
    public StampsTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // Only the save button is reset; the title, the right icon and the record icon keep
        // whatever the previous fragment set.
        showSave(false);
    }

//------------------------------------------------------------------------------
//< 设置headerTitle的内容（左上角)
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
    public StampsTitleBarManager setTitle(int titleResId) {
        // Resolves the string resource, then takes the same path as the String overload.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public StampsTitleBarManager setTitle(String title) {
        // A null title hides the text view instead of clearing it; any other string, including an
        // empty one, shows it.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public StampsTitleBarManager clickTitle(View.OnClickListener action) {
        mTitleTv.setOnClickListener(action);
        return this;
    }

    @Override
    public StampsTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public StampsTitleBarManager showIvRight(boolean isShow) {
        mIvRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public StampsTitleBarManager showIvStampRecord(boolean isShow) {
        mIvStampsRecord.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public StampsTitleBarManager clickSave(View.OnClickListener action) {
        mSave.setOnClickListener(action);
        return this;
    }
    @Override
    public StampsTitleBarManager clickIvRight(View.OnClickListener action) {
        mIvRight.setOnClickListener(action);
        return this;
    }

    @Override
    public StampsTitleBarManager clickIvStampRecord(View.OnClickListener action) {
        mIvStampsRecord.setOnClickListener(action);
        return this;
    }
}
