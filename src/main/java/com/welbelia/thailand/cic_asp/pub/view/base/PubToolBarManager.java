/*
 * Wraps an app Toolbar, caching its title text, action buttons, favourite checkbox and icon image
 * found by id. It shows, hides, labels and wires them through setters that return this for
 * chaining. init colors the Toolbar's own title white and calls renew, which restores the default
 * back icon and hides the delete, submit, save, rule and favourite controls. renew leaves the
 * custom title, the icon image and the close button in whatever state they had. All view lookups
 * happen once in the constructor, so the toolbar must already contain these views when the manager
 * is built.
 */
package com.welbelia.thailand.cic_asp.pub.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter.PcTitleBarView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

public class PubToolBarManager implements PcTitleBarView{
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;



    /**
     * Stays null when the close_page view is absent, or when it is not an ImageView; see the try
     * block in the constructor.
     */
    private ImageView mClosePageIv;
    private final ImageView mIntegerRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private TextView mSave;
    private final CheckBox mFavouriteCb;

    private ImageView mIconImg;
    public PubToolBarManager(Context context,Toolbar toolbar){
        this.mContext = context;
        this.mToolbar = toolbar;
        // findViewById returns null for an id that is not in the toolbar layout, and these casts
        // throw ClassCastException if the view has another type. Only the close-page lookup below
        // catches that exception.
        this.mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        this.mIntegerRules= (ImageView) mToolbar.findViewById(R.id.integer_rule);
        this.mDelete= (ImageView) mToolbar.findViewById(R.id.delete_estate);
        this.mSubmit= (TextView) mToolbar.findViewById(R.id.submit);
        // This id and the default back icon come from the com.welbelia.pay R class, not the app's
        // own R.
        this.mSave= (TextView) mToolbar.findViewById(com.welbelia.pay.R.id.save);
        this.mFavouriteCb=(CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
        this.mIconImg=(ImageView) mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);
        // A ClassCastException here is printed and leaves mClosePageIv null, so clickClosePageImg
        // would then throw NullPointerException.
        try {
            this.mClosePageIv=(ImageView) mToolbar.findViewById(R.id.close_page);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public PubToolBarManager init() {
        // This color applies to the Toolbar's built-in title only; the separate mTitleTv text view
        // is not recolored.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // This back icon differs from the pub_back_black drawable that showBack(true) sets, so
        // calling renew after showBack switches the icon back.
        mToolbar.setNavigationIcon(com.welbelia.pay.R.drawable.pub_back);

        showDeleteImg(false);
        showSubmit(false);
        showSave(false);
        showIntegerRuleImg(false);
        showFavourite(false);

    }

    @Override
    public Toolbar getToolbar(){
        return  this.mToolbar;
    }

    @Override
    public TextView getTitleView(){
        return  this.mTitleTv;
    }

    @Override
    public void showToolBarView(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView(){
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Same effect as showToolBarView, but returns this so it can be chained.
     */
    public PubToolBarManager show(){
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager(){
        // Same effect as dismissToolBarView; GONE also removes the toolbar from layout.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PubToolBarManager setTitle(int titleResId) {
        // Resolves the text through the Context. An unknown id throws Resources.NotFoundException,
        // and a resolved string is never null, so this overload always shows the title.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public PubToolBarManager setTitle(String title) {
        // A null title hides the text view rather than clearing it; any non-null value makes it
        // visible again.
        if (title==null){
            mTitleTv.setVisibility(View.GONE);
        }else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }
    @Override
    public PubToolBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showIntegerRuleImg(boolean show) {
        mIntegerRules.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    public PubToolBarManager clickIntegerRuleImg(View.OnClickListener clickListener) {
        mIntegerRules.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showDeleteImg(boolean show) {
        mDelete.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener clickListener) {
        mDelete.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PubToolBarManager showSubmit(boolean show) {
        mSubmit.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickSubmit(View.OnClickListener clickListener) {
        mSubmit.setOnClickListener(clickListener);
        return this;
    }
    /**
     * Does the same as showSaveText. Neither changes visibility, so showSave(true) is still needed
     * after renew has hidden the button.
     */
    public PubToolBarManager showSaveTest(String text) {
        mSave.setText(text);
        return this;
    }

    @Override
    public PubToolBarManager showSave(boolean show) {
        mSave.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager showSaveText(String text) {
        mSave.setText(text);
        return this;
    }

    @Override
    public PubToolBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    public PubToolBarManager showFavourite(boolean show) {
        mFavouriteCb.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }
    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener checkedChangeListener){
        mFavouriteCb.setOnCheckedChangeListener(checkedChangeListener);
        return this;
    }
    public PubToolBarManager setFavouriteChecked(boolean chechked){
        // If a listener was set through toggleFavourite and the checked state changes, that
        // listener also fires for this programmatic change.
        mFavouriteCb.setChecked(chechked);
        return this;
    }


    public PubToolBarManager showIconImg(boolean show){
        mIconImg.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }


    /**
     * A new ImageBuilder loads the URL into mIconImg on each call. Visibility is left to
     * showIconImg, and renew never resets it.
     */
    public PubToolBarManager setIconImg(String url){
        ImageBuilder ib=new ImageBuilder();
        ib.display(mIconImg,url);
        return this;
    }


    public PubToolBarManager showClosePageIv(boolean show){
        SysRes.setVisibleOrGone(mClosePageIv,show);
        return this;
    }


    public PubToolBarManager clickClosePageImg(View.OnClickListener clickListener) {
        mClosePageIv.setOnClickListener(clickListener);
        return this;
    }


    /**
     * true sets the app's black back drawable; false clears the navigation icon until
     * showBack(true) or renew sets one again.
     */
    public PubToolBarManager showBack(boolean show){
        if (show){
            mToolbar.setNavigationIcon(R.drawable.pub_back_black);
        }else {
            mToolbar.setNavigationIcon(null);
        }
        return this;
    }



    /**
     * Returns nothing, unlike the chainable setters above.
     */
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
    }
}
