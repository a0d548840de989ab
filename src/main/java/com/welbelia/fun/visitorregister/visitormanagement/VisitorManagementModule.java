/*
 * getInstance creates the one instance on first use, and init then fills it.
 * VisitorManagementDataModel reads the context, server option and language back through
 * getInstance for every request it builds. destroyAllCache clears the shared data model but leaves
 * these settings as they are, so later requests still use the same server option and estate.
 */
package com.welbelia.fun.visitorregister.visitormanagement;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder for the context, background server option, estate and owner-side flag that
 * the visitor-management data model reads on every request.
 */
@SuppressWarnings("all")
public class VisitorManagementModule {

    private static VisitorManagementModule sVisitorManagementModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    /**
     * False until init runs.
     */
    private boolean mIsOwnerSide;

    /**
     * Lazily creates the single instance with double-checked locking; the field is not volatile,
     * so the null check outside the lock has no publication guarantee.
     */
    public static VisitorManagementModule getInstance() {
        if (sVisitorManagementModule == null) {
            synchronized (VisitorManagementModule.class) {
                if (sVisitorManagementModule == null) {
                    sVisitorManagementModule = new VisitorManagementModule();
                }
            }
        }
        return sVisitorManagementModule;
    }

    /**
     * Must run before any data-model request, since the getters hand back these fields unchanged
     * and they stay null until set.
     */
    public void init(Context appContext, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        // Calling init again replaces all four values, including with null.
        mContext = appContext;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Clears cached data only; the context, server option, estate and flag set by init stay.
     */
    public void destroyAllCache() {
        VisitorManagementDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored here: read from the shared app configuration on each call, so a language change
     * applies to the next request.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
