/*
 * Process-wide holder for the e-card feature's context, background server options, estate and
 * owner-side flag. The host calls init, and the rest of the feature then reads these values
 * through getInstance. The IoT server option is set separately, and the language is looked up from
 * the app configuration on each call rather than stored here.
 */
package com.welbelia.fun.ecard;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

@SuppressWarnings("unused")
public class ECardModule {

    private static ECardModule sECardModule;

    private Context mContext;

    private ServerOption mBgServerOption;

    private ServerOption mBgServerOptionIot;

    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Created lazily with double-checked locking, so the first caller creates the one instance and
     * later callers reuse it.
     */
    public static ECardModule getInstance() {
        if (sECardModule == null) {
            synchronized (ECardModule.class) {
                if (sECardModule == null) {
                    sECardModule = new ECardModule();
                }
            }
        }

        return sECardModule;
    }


    /**
     * Leaves the IoT option untouched; the getters return null or false until this has run.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estateInterface, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estateInterface;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Clears the data held by ECardDataManager; the settings stored here stay.
     */
    public void destroyAllCache() {
        ECardDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public ServerOption getBgServerOptionIot() {
        return mBgServerOptionIot;
    }

    public void setBgServerOptionIot(ServerOption bgServerOptionIot){
        mBgServerOptionIot = bgServerOptionIot;
    }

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
