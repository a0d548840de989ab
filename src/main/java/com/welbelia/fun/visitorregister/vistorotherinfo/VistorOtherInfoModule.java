/*
 * Lazily created singleton that init fills with what the visitor other-info requests need. The
 * data model and the request builder read it back through getInstance on every request instead of
 * copying the values, so a later init changes all following requests.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder for the context, background server option, estate and owner-side flag that
 * the visitor other-info data model reads on every request.
 */
@SuppressWarnings("all")
public class VistorOtherInfoModule {

    private static VistorOtherInfoModule sVistorOtherInfoModule;
    private Context mContext;
    /**
     * Supplies the master secret written into every request's JsonData and the server option the
     * data model sends with.
     */
    private ServerOption mBgServerOption;
    /**
     * Request building calls getAppEstateId on it, so it must be non-null by then.
     */
    private EstateInterface mEstate;
    /**
     * Stays false until init sets it.
     */
    private boolean mIsOwnerSide;

    /**
     * Lazily creates the single instance with double-checked locking; the field is not volatile,
     * so the null check outside the lock has no publication guarantee.
     */
    public static VistorOtherInfoModule getInstance() {
        if (sVistorOtherInfoModule == null) {
            synchronized (VistorOtherInfoModule.class) {
                if (sVistorOtherInfoModule == null) {
                    sVistorOtherInfoModule = new VistorOtherInfoModule();
                }
            }
        }
        return sVistorOtherInfoModule;
    }

    /**
     * Must run before any data-model request, since the getters hand back these fields unchanged
     * and they stay null until set.
     */
    public void init(Context appContext, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        // Replaces all four values at once; there is no way to update just one of them.
        mContext = appContext;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Passed to the data model's requests and to the device-info lookup of the request builder.
     */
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
