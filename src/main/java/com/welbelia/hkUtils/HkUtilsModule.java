/*
 * Lazily created singleton that the hkUtils request classes read at build time. init stores the
 * application context, server option, optional language and user callback and returns the
 * instance, so setEstate can be chained after it. The estate code and the estate are set
 * separately and stay null until then.
 */
package com.welbelia.hkUtils;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide settings of the personal-center and settings requests (hkUtils): the context, the
 * server option, the language and estate they are sent with, and the callback through which
 * they reach the app's logged-in user. {@link #init} must run (in the Application) before any
 * of those requests.
 */
public class HkUtilsModule {

    /** The client type the server knows Android apps by. */
    public static final long CLIENT_TYPE_ANDROID = 2;

    /**
     * Created on the first getInstance call, under a lock on the class.
     */
    private static HkUtilsModule sHkUtilsModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    /**
     * English until a non-null language is passed to init or any value to setLanguageMode.
     */
    private Locale mLanguageMode = Locale.ENGLISH;
    private String mEstateCode;
    private EstateInterface mEstate;
    private PcHKCallBack mPcHKCallBack;

    public static HkUtilsModule getInstance() {
        if (sHkUtilsModule == null) {
            synchronized (HkUtilsModule.class) {
                if (sHkUtilsModule == null) {
                    sHkUtilsModule = new HkUtilsModule();
                }
            }
        }
        return sHkUtilsModule;
    }

    public HkUtilsModule init(Context context, ServerOption bgServerOption, Locale languageMode,
                              PcHKCallBack pcHKCallBack) {
        // The context must be non-null; only its application context is kept, so the singleton
        // holds no activity.
        mContext = context.getApplicationContext();
        mBgServerOption = bgServerOption;
        if (languageMode != null) {
            mLanguageMode = languageMode;
        }
        mPcHKCallBack = pcHKCallBack;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Always 2, the Android value, whatever the device.
     */
    public long getClientType() {
        return CLIENT_TYPE_ANDROID;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    /**
     * Unlike init, this accepts null; getLanguageType then treats null as English and returns 1.
     */
    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /**
     * The language the server expects: 1 English, 3 Chinese, 2 any other (Thai).
     */
    public long getLanguageType() {
        return getLanguageType(mLanguageMode);
    }

    public static long getLanguageType(Locale languageMode) {
        // Only the language part of the locale is compared: Locale.US gives 1, simplified and
        // traditional Chinese both give 3, and a Thai locale gives 2.
        if (languageMode == null || Locale.ENGLISH.getLanguage().equals(languageMode.getLanguage())) {
            return 1;
        } else if (Locale.CHINESE.getLanguage().equals(languageMode.getLanguage())) {
            return 3;
        } else {
            return 2;
        }
    }

    public String getEstateCode() {
        return mEstateCode;
    }

    /**
     * Kept separately from the estate object; nothing here keeps the two in step.
     */
    public void setEstateCode(String estateCode) {
        mEstateCode = estateCode;
    }

    /** The estate the V3 requests are sent for (its app estate id). */
    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * Returns the instance so calls can be chained.
     */
    public HkUtilsModule setEstate(EstateInterface estate) {
        mEstate = estate;
        return this;
    }

    public PcHKCallBack getPcHKCallBack() {
        return mPcHKCallBack;
    }

    /**
     * How hkUtils reaches the app's logged-in user.
     */
    public interface PcHKCallBack {

        /**
         * @throws UserNotLoginException when no user is logged in
         */
        UserHK getUserHK() throws UserNotLoginException;

        /** Stores the user the server sent back (JSON) as the logged-in user. */
        void setUserJsonStr(String userJsonStr);
    }
}
