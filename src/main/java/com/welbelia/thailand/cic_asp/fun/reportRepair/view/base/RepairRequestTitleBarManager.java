/*
 * Wraps one Toolbar and its title, save and history views behind both title-bar interfaces, so
 * malfunction screens and repair-state screens drive the same bar. The constructor binds the child
 * views, and init sets a white title colour and then calls renew. renew restores the back icon and
 * hides save and history. Screens then chain setTitle, showSave, clickSave and similar calls,
 * since each setter returns this.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.clerk.fun.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.view.inter.RepairReqStateTitleBarView;

public class RepairRequestTitleBarManager implements MalfunctionTitleBarView, RepairReqStateTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    ImageView mHistory;
    public RepairRequestTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        ButterKnife.bind(this, toolbar);
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_repairRequest_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_repairRequest_title_bar);
        mHistory = (ImageView) toolbar.findViewById(R.id.HistoryTv_repairRequest_title_bar);
    }

    @Override
    public RepairRequestTitleBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew(){
        // Resets the bar to its default look, so a screen reusing the shared toolbar does not keep
        // another screen's save or history buttons.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showHistory(false);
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
    public void showToolBarView(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView(){
        mToolbar.setVisibility(View.GONE);
    }


    @Override
    public RepairRequestTitleBarManager setTitle(int title){
        // Resolves the resource id and delegates, so both overloads share the null handling below.
        return setTitle(mContext.getString(title));
    }

    @Override
    public RepairRequestTitleBarManager setTitle(String title){
        // A null title hides the title view instead of showing it with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public RepairRequestTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairRequestTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RepairRequestTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * The declared return type is MalfunctionTitleBarView, so a chain continued after showHistory
     * or clickHistory only sees that interface's methods.
     */
    @Override
    public MalfunctionTitleBarView showHistory(boolean show) {
        mHistory.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarView clickHistory(View.OnClickListener onClickListener) {
        mHistory.setOnClickListener(onClickListener);
        return this;
    }
}
