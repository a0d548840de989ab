/*
 * Declares a chainable title-bar contract: each method returns the implementing type T, so calls
 * chain. It extends the base contract with QR-code, email and share-file buttons and redeclares
 * save.
 */
package com.welbelia.fun.ecard.view.page.activity;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AnnounceTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {

    T showQrCodeIv(boolean visible);
    T clickQrCodeIv(View.OnClickListener l);

    T showEmail(boolean visible);
    T clickEmail(View.OnClickListener l);

    T showShareFile(boolean visible);
    T clickShareFile(View.OnClickListener l);


    @Override
    T showSave(boolean visible);
    @Override
    T clickSave(View.OnClickListener l);

}
