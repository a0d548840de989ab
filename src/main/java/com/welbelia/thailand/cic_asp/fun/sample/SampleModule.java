package com.welbelia.thailand.cic_asp.fun.sample;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Desc: 幻灯片功能模块
 */

public class SampleModule {

    private Context mContext;//环境上下文
    private ServerOption mBgServerOption;//服务器配置option
    private Locale mLanguageMode;//语言模式
    private EstateInterface mEstate;//当前大厦
    private boolean mIsOwnerSide;//是否为主业侧

    private static SampleModule sSampleModule;//sSampleModule单例

    /**
     * Desc: 初始化函数,用于存储上下文和微服务器的配置文件，该方法应该放在整个程序的LAUNCHER Activity中，保证这些配置参数的整个app生命周期的有效性。使用这些配置参数前，必须
     * 调用 {@link SampleModule#init(Context, ServerOption, Locale, EstateInterface, boolean)}
     *
     * @param context      上下文
     * @param option       服务器配置
     * @param languageMode 语言模式
     * @param estate       大厦
     * @param isOwnerSide  是否是主业侧
     */
    public void init(Context context, ServerOption option, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        // Nothing here is checked for null, so every getter below returns whatever was passed
        // last, or null and false if init was never called.
        mContext = context;
        mBgServerOption = option;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Desc: 切换语言模式，并销毁模块的所有缓存
     */
    public void changeLanguageMode(Locale languageMode) {
        // The language is swapped before the caches are dropped, so anything reloaded afterwards
        // is requested with the new locale rather than the old one.
        mLanguageMode = languageMode;
        SampleDataManager.destroyAllCache();//销毁幻灯片功能模块所有缓存
    }

    /**
     * Desc: 获取 {@link SampleModule} 单例对象
     */
    public static SampleModule getInstance() {
        // Double-checked creation without a volatile field; the first check skips the lock once
        // the instance exists, the second stops two threads that both saw null from each making
        // one.
        if (sSampleModule == null) {
            synchronized (SampleModule.class) {
                if (sSampleModule == null) {
                    sSampleModule = new SampleModule();
                }
            }
        }
        // The instance is created empty; its fields stay null until init is called on it.
        return sSampleModule;
    }

    /**
     * Desc: 获取Model层的上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Desc: 获取Model层的后台Server配置
     */
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Desc: 获取Model层的语言模式
     */
    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    /**
     * Desc: 获取当前大厦
     */
    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * Desc: 是否为主业侧
     */
    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
