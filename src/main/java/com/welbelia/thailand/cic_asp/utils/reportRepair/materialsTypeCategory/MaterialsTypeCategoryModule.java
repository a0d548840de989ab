/*
 * Process-wide holder of the context, background server option, locale, estate and owner-side flag
 * for the materials type category feature; its data models read these through getInstance on each
 * request. Until init runs, the getters return null, or false for the owner side.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class MaterialsTypeCategoryModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private Locale mLanguageMode;
    private boolean mOwnerSide;

    /**
     * Replaces only the locale; models read it per request, so the next request uses the new one.
     */
    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean ownerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mOwnerSide = ownerSide;
    }

    private static MaterialsTypeCategoryModule sMaterialsTypeCategoryModule;

    public static MaterialsTypeCategoryModule getInstance() {
        if (sMaterialsTypeCategoryModule == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // making an instance.
            synchronized (MaterialsTypeCategoryModule.class) {
                if (sMaterialsTypeCategoryModule == null) {
                    sMaterialsTypeCategoryModule = new MaterialsTypeCategoryModule();
                }
            }
        }
        return sMaterialsTypeCategoryModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public boolean isOwnerSide() {
        return mOwnerSide;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }
}
