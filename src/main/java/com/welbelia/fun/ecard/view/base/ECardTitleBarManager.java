/*
 * Wraps a support Toolbar and the child views found in it into a chainable title-bar API for the
 * e-card screens. The constructor looks up the title, save, e-card icon and cart views once by id.
 * init sets white title text, then renew restores the default look: a white back icon with the
 * save button hidden. Most setters return this so calls can be chained.
 */
package com.welbelia.fun.ecard.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

public class ECardTitleBarManager implements ECardTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    ImageView mECard;
    View mCart;
    TextView tv_market;


    public ECardTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        // findViewById searches only inside the toolbar; an id missing from its layout leaves the
        // field null, and the matching methods below would then throw.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_ecard_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_ecard_title_bar);
        mECard = (ImageView) toolbar.findViewById(R.id.ECard_ecard_title_bar);
        mCart = toolbar.findViewById(R.id.fl_market_place_cart);
        tv_market = (TextView) toolbar.findViewById(R.id.tv_market_place_cart);
    }

    /**
     * 标题栏初始化
     */
    @Override
    public ECardTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // init delegates to renew, so first-time setup and later resets, such as
        // ECardBaseFragment.onViewCreated calling renew, produce the same default state.
        renew();//设置标题栏显示样式
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back_white);
        // renew hides save but leaves the title, e-card icon and cart visibility as they were.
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

    /**
     * 设置标题
     */
    @Override
    public ECardTitleBarManager setTitle(int title) {
        // Resolves the string resource and reuses the String overload.
        return setTitle(mContext.getString(title));
    }

    @Override
    public ECardTitleBarManager setTitle(String title) {
        // A null title hides the title view; any non-null text, even empty, shows it.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public ECardTitleBarManager clickTitle(final View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * 保存按钮显示与隐藏
     */
    @Override
    public ECardTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ECardTitleBarManager clickSave(final View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }


    /**
     * Returns the interface type rather than ECardTitleBarManager, unlike the neighbouring
     * setters.
     */
    @Override
    public ECardTitleBarView showECard(boolean show) {
        mECard.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ECardTitleBarView clickECard(View.OnClickListener onClickListener) {
        mECard.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void setECardImageResource(int resId) {
        mECard.setImageResource(resId);
    }

    @Override
    public void setTitleTextColor(int resource) {
        // The argument goes straight to setTextColor, so it is treated as a packed color value,
        // not looked up as a resource id.
        mTitleTv.setTextColor(resource);
    }

    @Override
    public ECardTitleBarManager clickCart(View.OnClickListener listener) {
        mCart.setOnClickListener(listener);
        return this;
    }

    @Override
    public ECardTitleBarManager showCart(boolean show) {
        mCart.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public TextView getTvMarket() {
        return tv_market;
    }

}
