/*
 * Binds MineTitleBarManager's title, save and edit-user-info views by id from the source view, and
 * clears them again on unbind.
 */
package com.welbelia.bright_way.fun.mine.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

public class MineTitleBarManager$$ViewBinder<T extends MineTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description if the id is missing from the
        // source, and castView converts the view to the field's declared type.
        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_register_title_bar, "field 'mTitleTv'"), R.id.titleTv_register_title_bar, "field 'mTitleTv'");
        target.mSave = finder.castView((View) finder.findRequiredView(source, R.id.saveTv_register_title_bar, "field 'mSave'"), R.id.saveTv_register_title_bar, "field 'mSave'");
        target.mEditUserInfoImg = finder.castView((View) finder.findRequiredView(source, R.id.editUserInfo_register_title_bar, "field 'mEditUserInfoImg'"), R.id.editUserInfo_register_title_bar, "field 'mEditUserInfoImg'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the three view references leaves the target holding no views.
        target.mTitleTv = null;
        target.mSave = null;
        target.mEditUserInfoImg = null;
    }
}
