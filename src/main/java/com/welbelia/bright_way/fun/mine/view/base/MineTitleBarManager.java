/*
 * Wraps the module's Toolbar and its title, save and edit-user-info views behind MineTitleBarView,
 * with setters that return this for chaining. The views are bound from the toolbar in the
 * constructor. init sets white title text and applies the defaults that renew also restores. Each
 * page can therefore change the bar and have it reset when its view is destroyed.
 */
package com.welbelia.bright_way.fun.mine.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.bright_way.fun.mine.view.inter.MineTitleBarView;
import com.welbelia.pay.R;

/**
 * Mine模块下的ToolBar的标题栏类
 *
 */

public class MineTitleBarManager implements MineTitleBarView {
    /**
     * Package-private so the view binder can assign it, along with the other two bound views.
     */
    TextView mSave;
    ImageView mEditUserInfoImg;

    TextView mTitleTv;
    private Toolbar mToolbar;
    private Context mContext;

    public MineTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar must contain the three bound ids, or binding fails here.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public MineTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Defaults are the back icon with save and edit-user-info hidden; init and
        // MineBaseFragment.onDestroyView both rely on this.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showEditUserInfo(false);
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
    public MineTitleBarManager setTitle(int titleStringResID) {
        return setTitle(mContext.getString(titleStringResID));
    }

    @Override
    public MineTitleBarManager setTitle(String title) {
        // Null hides the title, while any other string, including an empty one, shows it.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public MineTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }


    @Override
    public MineTitleBarManager showSave(boolean flag) {
        mSave.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MineTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public CaBaseTitleBarView clickEditUserInfo(View.OnClickListener listener) {
        mEditUserInfoImg.setOnClickListener(listener);
        return this;
    }


    @Override
    public CaBaseTitleBarView showEditUserInfo(boolean flag) {
        mEditUserInfoImg.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MineTitleBarManager clickHackathonImg(View.OnClickListener listener) {
        // Ignores the listener and returns this only so chains keep working; showHackathonImg does
        // the same with its flag.
        return this;
    }

    @Override
    public MineTitleBarManager showHackathonImg(boolean flag) {
        return this;
    }

}
