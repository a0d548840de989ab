/*
 * Holds one process-wide set of values (context, server option, locale, estate and an owner-side
 * flag) for the sample module. init stores them, and the getters return them unchanged. Before
 * init, the object getters return null and isOwnerSide returns false. Changing the locale also
 * empties all SampleDataManager caches.
 */
package com.welbelia.thailand.cic_asp.sample;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class SampleModule {

    private static SampleModule sSampleModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Overwrites every value on each call and, unlike changeLanguageMode, leaves SampleDataManager
     * caches untouched.
     */
    public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale newLanguageMode) {
        mLanguageMode = newLanguageMode;
        // Cached data fetched under the previous locale is dropped so it is not served in the new
        // language.
        SampleDataManager.destroyAllCache();
    }

    /**
     * Lazily creates the instance. The inner null check under the class lock stops two threads
     * that both passed the outer check from creating two instances.
     */
    public static SampleModule getInstance() {
        if (sSampleModule == null) {
            synchronized (SampleModule.class) {
                if (sSampleModule == null) {
                    sSampleModule = new SampleModule();
                }
            }
        }
        return sSampleModule;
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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
