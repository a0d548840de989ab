/*
 * Fluent title-bar contract for the register-record pages: each show/click pair sets the
 * visibility of a delete, save, share, submit or manager action, or attaches its click listener.
 * Each returns the bar itself, passed as CaBaseTitleBarView's type parameter, so calls chain.
 * getSubmitBtn exposes the submit TextView for changes the setters don't cover.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface RegisterRecordTitleBarView extends CaBaseTitleBarView<RegisterRecordTitleBarView> {

    RegisterRecordTitleBarView showDelete(boolean show);

    RegisterRecordTitleBarView clickDelete(View.OnClickListener onClickListener);

    RegisterRecordTitleBarView showSave(boolean show);

    RegisterRecordTitleBarView clickSave(View.OnClickListener onClickListener);

    RegisterRecordTitleBarView showShare(boolean show);

    RegisterRecordTitleBarView clickShare(View.OnClickListener onClickListener);

    RegisterRecordTitleBarView showSubmit(boolean show);

    RegisterRecordTitleBarView clickSubmit(View.OnClickListener onClickListener);


    TextView getSubmitBtn();

    RegisterRecordTitleBarView showManager(boolean show);

    RegisterRecordTitleBarView clickManager(View.OnClickListener onClickListener);
}
