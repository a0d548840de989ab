/*
 * Wraps the inbox host's Toolbar and the four text views inside it behind InboxMsgTitleBarView.
 * The constructor looks the views up once. init sets the title colour and calls renew, which
 * restores the navigation icon and hides the three buttons. Every setter returns this, so a page
 * can chain its title, visibility and click listener calls.
 */
package com.welbelia.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;

/**
 * Title bar of the inbox host: a title, a save button and the edition and finish buttons of the
 * list's edition mode.
 */
public class InboxMsgTitleBarManager implements InboxMsgTitleBarView {

    private Toolbar mToolbar;
    /**
     * Used only to resolve colour and string resources.
     */
    private Context mContext;

    /*package*/ TextView mTitleTv;

    /*package*/ TextView mSave;

    /*package*/ TextView mEdition;

    /*package*/ TextView mFinish;

    /**
     * Each id must exist inside the given Toolbar. A missing one leaves its field null, and the
     * first setter called on it throws NullPointerException.
     */
    public InboxMsgTitleBarManager(Context context, Toolbar view) {
        mContext = context;
        mToolbar = view;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_inbox_msg_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_inbox_msg_title_bar);
        mEdition = (TextView) mToolbar.findViewById(R.id.editionTv_inbox_msg_title_bar);
        mFinish = (TextView) mToolbar.findViewById(R.id.finishTv_inbox_msg_title_bar);
    }

    @Override
    public InboxMsgTitleBarView init() {
        // This sets only the Toolbar's own title colour; the custom title TextView keeps the
        // colour from its layout.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // init returns this, so a host can write init().setTitle(...).
        renew();
        return this;
    }

    /**
     * 恢复toolbar到初始状态
     */
    @Override
    public void renew() {
        // Only the icon and the button visibility are reset. The title text and every click
        // listener set by an earlier page stay in place.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showEdition(false);
        showFinish(false);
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
    public InboxMsgTitleBarView setTitle(int strId) {
        // Resolves the id through the stored context, then shares the null handling of the String
        // overload.
        return setTitle(mContext.getString(strId));
    }

    @Override
    public InboxMsgTitleBarView setTitle(final String title) {
        // Null hides the title view entirely; an empty string keeps it visible but blank.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public InboxMsgTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarView showSave(boolean show) {
        // GONE rather than INVISIBLE, so hidden buttons take no room in the bar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarView clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarView showEdition(boolean show) {
        mEdition.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarView clickEdition(View.OnClickListener listener) {
        mEdition.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarView showFinish(boolean show) {
        mFinish.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarView clickFinish(View.OnClickListener listener) {
        mFinish.setOnClickListener(listener);
        return this;
    }
}
