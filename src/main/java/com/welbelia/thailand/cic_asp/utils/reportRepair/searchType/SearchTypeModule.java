/*
 * Holds, as a process-wide singleton, the context, server option, locale, estate and side flag
 * that the search type data model reads for its requests. init must be called before the data
 * model is used, because until then each getter returns null or false. Changing the language also
 * drops all cached search type data, so later reads are fetched again under the new locale.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class SearchTypeModule {
    private static SearchTypeModule sSearchTypeModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private Locale mLanguageMode;
    private boolean mIsOwnerSide;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        // Cached results were fetched with the old locale, so they are discarded.
        SearchTypeDataManager.destroyAllCache();
    }


    public static SearchTypeModule getInstance() {
        // The check runs once without the lock and again inside it, so only the first caller
        // creates the instance.
        if (null == sSearchTypeModule) {
            synchronized (SearchTypeModule.class) {
                if (null == sSearchTypeModule) {
                    sSearchTypeModule = new SearchTypeModule();
                }
            }
        }
        return sSearchTypeModule;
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
