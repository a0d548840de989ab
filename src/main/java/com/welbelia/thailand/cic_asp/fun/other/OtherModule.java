/*
 * Process-wide holder for the context, server options, estate and owner-side flag that the other
 * data and request classes read. getInstance lazily creates one shared instance with
 * double-checked locking. init must run before the getters are used; until then the stored fields
 * are null or false. Language mode is not stored here but delegated.
 */
package com.welbelia.thailand.cic_asp.fun.other;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {
    private static OtherModule sOtherModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    static public OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Overwrites all four values on every call, so the last call wins.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estate,
                     boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = serverOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Reads the current mode from BaseAppConfiguration on each call instead of keeping a copy.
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

    public void destroyAllCache() {
    }
}
