/*
 * Holds process-wide settings for the announcement feature in one lazily created singleton: a
 * weakly held context, server options, estate data, a language locale and an AnnounceConfigurator.
 * Callers get it through getInstance() and must call init() before reading anything.
 * getBgServerOption, getEstateId and getEstateCode throw IllegalStateException with NEED_INIT when
 * their field is null, while the other getters return whatever is stored. setEstate and
 * setLanguageMode replace single values after init.
 */
package com.welbelia.fun.universalAnnounce;

import android.content.Context;

import com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * module对外接口，此module的功能包括：
 * 提供配置此module工作时所需要的数据；
 * 也包括提供几个工具性质的常量
 */
public class UniversalAnnounceModule {

    /**
     * 没有调用init方法时
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.InboxModule.UniversalAnnounceModule#init() 方法进行初始化";

    /**
     * Created with all fields empty on the first getInstance call; init fills them in.
     */
    private static UniversalAnnounceModule sInstance;
    /**
     * A weak reference does not stop the context from being garbage-collected, so getContext can
     * later return null.
     */
    private WeakReference<Context> mContextWeakReference;
    /**
     * 和服务器交互配置相关数据
     */
    private ServerOption mBgServerOption;
    /**
     * 屋苑信息
     */
    private AnnounceEstateInterface mEstate;
    /**
     * 整体模块配置
     */
    private AnnounceConfigurator mAnnounceConfig;

    /**
     * These are the language ids that getLanguageType passes to SysRes, in the order simplified,
     * traditional, English.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    public static final int ANDROID_CLIENT = 2;

    private Locale mLanguageMode;


    /**
     * Overwrites all five fields with no null checks, so calling it again replaces the earlier
     * setup. A null option or estate here makes the checked getters throw later.
     */
    public void init(Context context, ServerOption bgServerOption, AnnounceEstateInterface estate, Locale languageMode, AnnounceConfigurator announceConfigurator) {
        this.mContextWeakReference = new WeakReference<>(context);
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mLanguageMode = languageMode;
        this.mAnnounceConfig = announceConfigurator;
    }


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static UniversalAnnounceModule getInstance() {
        if (UniversalAnnounceModule.sInstance == null) {
            synchronized (UniversalAnnounceModule.class) {
                if (UniversalAnnounceModule.sInstance == null) {
                    UniversalAnnounceModule.sInstance = new UniversalAnnounceModule();
                }
            }
        }
        return UniversalAnnounceModule.sInstance;
    }

    /**
     * Requires init first, because the reference field is null until then and calling get on it
     * would throw NullPointerException.
     */
    public Context getContext() {
        return mContextWeakReference.get();
    }

    public int getLanguageType() {
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, LANGUAGE_ID_SIMPLE_CHI,
                LANGUAGE_ID_TRADITIONAL_CHI, LANGUAGE_ID_ENGLISH);
    }

    public ServerOption getBgServerOption() {
        // A null value here means init was not called or was given a null option.
        if (mBgServerOption == null) throw new IllegalStateException(NEED_INIT);
        return mBgServerOption;
    }

    public AnnounceEstateInterface getEstate() {
        return mEstate;
    }

    public void setEstate(AnnounceEstateInterface estate) {
        this.mEstate = estate;
    }

    public String getEstateId() {
        // This also throws after setEstate(null), not only before init.
        if (mEstate == null) throw new IllegalStateException(NEED_INIT);
        return mEstate.getAppEstateId();
    }

    public String getEstateCode() {
        if (mEstate == null) throw new IllegalStateException(NEED_INIT);
        return mEstate.getEstateCode();
    }

    public void setLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
    }

    public AnnounceConfigurator getAnnounceConfig() {
        return mAnnounceConfig;
    }
}
