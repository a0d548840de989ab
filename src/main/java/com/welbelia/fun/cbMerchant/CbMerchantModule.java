/*
 * Stores the retail center's runtime settings in one lazily created instance. init writes all five
 * values at once, changeLanguageMode replaces only the language, and the getters hand back
 * whatever was last written. getLanguageType turns the stored Locale into the server's numeric id.
 */
package com.welbelia.fun.cbMerchant;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder for the retail center's context, server option, language, estate and
 * owner/non-owner side; the app's Application calls init before any page is shown.
 */
public class CbMerchantModule {

    private static CbMerchantModule sCbMerchantModule;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CbMerchantModule getInstance() {
        if (sCbMerchantModule == null) {
            synchronized (CbMerchantModule.class) {
                if (sCbMerchantModule == null) {
                    sCbMerchantModule = new CbMerchantModule();
                }
            }
        }
        return sCbMerchantModule;
    }

    //-- lib内的动态变量
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    //-- 本app的动态变量
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * A language set earlier through changeLanguageMode is overwritten by languageMode here, so
     * the value passed to init must be the current one.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Called when the app's language changes (also before init, at the app's start); the next
     * requests are sent in the new language.
     */
    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    //------------------------------------------interface
    public Context getContext() {
        // Null until init runs; isOwnerSide is false until then.
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    /**
     * The server's language id: 3 simplified Chinese, 2 traditional Chinese, 1 English (Thai as
     * 2), as the requests send it.
     */
    public long getLanguageType() {
        return LanguageHelper.chooseContentAccordingToLanguageMode(mLanguageMode, 3L, 2L, 1L, 2L);
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
