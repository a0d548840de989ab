/*
 * Wraps a Toolbar that holds a title TextView and a save TextView. Its setters return this so
 * calls can be chained. init() colours the toolbar title once and then calls renew(). renew() puts
 * back the back-arrow icon and hides save, which is the state fragments restore in onViewCreated.
 */
package com.welbelia.fun.forgetpwd.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.forgetpwd.view.inter.ForgetPwdTitleBarView;

public class ForgetPwdTitleBarManager implements ForgetPwdTitleBarView {

    private Context mContext;

    private Toolbar mToolbar;
    TextView mTitleTv;

    TextView mSave;

    public ForgetPwdTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Both ids must exist in the toolbar layout. Otherwise the later setText and setVisibility
        // calls throw NullPointerException.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_forgetpwd_title_bar);
        mSave = (TextView)mToolbar.findViewById(R.id.saveTv_forgetpwd_title_bar);
    }

    public ForgetPwdTitleBarManager init() {
        // Applies to the Toolbar's built-in title, not to mTitleTv.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));//设置标题的颜色
        renew();
        return this;
    }

    /**
     * Called from init() and from the fragments' onViewCreated, so a save button shown by one page
     * does not carry over to the next.
     */
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.pay.R.drawable.pub_back);
        showSave(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    public ForgetPwdTitleBarManager setTitle(int id) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        return setTitle(mContext.getString(id));
    }


    public ForgetPwdTitleBarManager setTitle(String title) {
        // Null hides the title view entirely, while an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public ForgetPwdTitleBarManager clickTitle(View.OnClickListener click) {
        mTitleTv.setOnClickListener(click);
        return this;
    }

    @Override
    public ForgetPwdTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden save button takes no toolbar space.
        mSave.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public ForgetPwdTitleBarManager clickSave(View.OnClickListener click) {
        mSave.setOnClickListener(click);
        return this;
    }
}
