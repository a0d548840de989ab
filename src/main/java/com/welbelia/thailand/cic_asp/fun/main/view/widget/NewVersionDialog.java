/*
 * A dialog that offers an app update: it inflates its own layout, shows a title and an
 * HTML-formatted description, and has an update button and a dismiss button. It implements
 * NewVersionView, so the update flow drives it through setters for the description, the title,
 * whether it can be cancelled, and the download listener. The update button notifies that listener
 * and then closes the dialog. The colour setters return the dialog for chaining; some tint the
 * existing view backgrounds from colour resources, and others set text colours from colour values.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.util.apkdownload.view.ApkDownloadListener;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.utils.view.OnDebouncedClickListener;

@SuppressWarnings("ALL")
public class NewVersionDialog extends AlertDialog implements NewVersionView {

    /**
     * Optional; while it is unset, the update button only dismisses the dialog.
     */
    private ApkDownloadListener mApkDownloadListener;
    private final TextView mUpdateTv;
    private final ImageView mIconIv;
    private final TextView mDismissBtn;
    private final TextView mInfoTv;
    private final TextView mTitleTv;
    private final LinearLayout mLinearLayout;


    /**
     * Takes a colour resource id, not a colour value, and tints the backgrounds of the update
     * button and the icon; apply leaves a view without a background unchanged.
     */
    public NewVersionDialog setMainColor( @ColorRes int color){
        apply(mUpdateTv,color);
        apply(mIconIv,color);
        return this;
    }

    public NewVersionDialog setDismissColor( @ColorRes int color){
        apply(mDismissBtn,color);
        return this;
    }

    public NewVersionDialog setBgColor( @ColorRes int color){
        apply(mLinearLayout,color);
        return this;
    }

    /**
     * Unlike the tint setters, this takes a resolved colour value such as 0xFF000000, not a
     * resource id.
     */
    public NewVersionDialog setTitleColor(int color) {
        mTitleTv.setTextColor(color);
        return this;
    }

    public NewVersionDialog setInforColor(int color) {
        mInfoTv.setTextColor(color);
        return this;
    }

    public NewVersionDialog(Context context){
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, because AlertDialog hosts the view through setView.
        View view = inflater.inflate(R.layout.apk_download_dialog_new_version,null);
        setView(view);
        mUpdateTv = (TextView) view.findViewById(R.id.updateBtn_apk_download_dialog_new_version);
        mIconIv = (ImageView) view.findViewById(R.id.icon_apk_download_dialog_new_version);
        mDismissBtn = (TextView) view.findViewById(R.id.dimissBtn_apk_download_dialog_new_version);
        mInfoTv = (TextView) view.findViewById(R.id.update_info_Tv_apk_download_dialog_new_version);
        mInfoTv.setBackgroundResource(android.R.color.transparent);
        mTitleTv = (TextView) view.findViewById(R.id.update_title_Tv_apk_download_dialog_new_version);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.contentLl_apk_download_dialog_new_version);
        mUpdateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The listener runs first and dismiss runs after it; with no listener, the button
                // only closes the dialog.
                if(mApkDownloadListener!=null){
                    mApkDownloadListener.onDownLoadBtnClick();
                }
                dismiss();
            }
        });
        mDismissBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dismiss();
            }
        });
        // A transparent window background lets the layout's own background, which setBgColor
        // tints, set the dialog's visible shape instead of the default dialog frame.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void setApkDownloadDescription(String description) {
        // The description is parsed as HTML, so tags such as <b> show as formatting and not as
        // text.
        mInfoTv.setText(Html.fromHtml(description));
    }

    @Override
    public void setApkDownlownCancelable(boolean isCancelable) {
        // With cancelable false, back and outside touches no longer close the dialog. INVISIBLE
        // hides the dismiss button but keeps its space in the layout, so the update button is the
        // only way out.
        setCancelable(isCancelable);
        mDismissBtn.setVisibility(isCancelable?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void setOnApkDownloadListener(ApkDownloadListener apkDownloadListener) {
        this.mApkDownloadListener = apkDownloadListener;
    }

    @Override
    public void setUpdateTitle(String title) {
        // A null or empty title keeps whatever text the layout already shows.
        if(!TextUtils.isEmpty(title)){
            mTitleTv.setText(title);
        }
    }


    /**
     * Resolves the colour state list, then mutates the background so that other views sharing the
     * same drawable are not tinted too. The tinted wrapper becomes the new background.
     */
    public void apply(View view, @ColorRes int color) {
        ColorStateList colorStateList = getContext().getResources().getColorStateList(color);
        Drawable background = view.getBackground();
        if (background != null) {
            Drawable drawable = background.mutate();
            view.setBackgroundDrawable(tintDrawable(drawable, colorStateList));
        }
    }

    /**
     * DrawableCompat.wrap lets tint lists work on older platform versions. The caller must use the
     * returned wrapper, not the input drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        return wrappedDrawable;
    }

}
