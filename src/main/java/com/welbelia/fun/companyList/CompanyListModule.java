/*
 * Stores the company list's runtime settings in one lazily created instance; init writes all five
 * at once and the getters return what it wrote. Unlike CbMerchantModule there is no separate
 * language setter, so the language changes only by calling init again.
 */
package com.welbelia.fun.companyList;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder for the company list's context, server option, language, estate and
 * owner/non-owner side; the app's Application calls init before any page is shown.
 */
public class CompanyListModule {

    private static CompanyListModule sCompanyListModule;

    /**
     * The inner null check under the lock keeps two racing first calls from building two
     * instances.
     */
    public static CompanyListModule getInstance() {
        if (sCompanyListModule == null) {
            synchronized (CompanyListModule.class) {
                if (sCompanyListModule == null) {
                    sCompanyListModule = new CompanyListModule();
                }
            }
        }
        return sCompanyListModule;
    }

    //-- lib内的动态变量
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    //-- 本app的动态变量
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    //------------------------------------------interface
    public Context getContext() {
        // Null until init runs, as are the server option, language and estate; isOwnerSide is
        // false until then.
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
