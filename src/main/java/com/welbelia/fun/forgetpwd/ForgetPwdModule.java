/*
 * Holds one process-wide instance with the context, server option, estate and owner-side flag that
 * the forgot-password screens read back through its getters. It also offers static boolean
 * settings saved through MMKVHelper. init must run before the getters return anything useful,
 * since every field is null or false until then. The language is fetched from BaseAppConfiguration
 * on each call rather than stored, and destroyAllCache hands off to ForgetPwdDataManager.
 */
package com.welbelia.fun.forgetpwd;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.forgetpwd.model.ForgetPwdDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ForgetPwdModule {

    /**
     * Created lazily by getInstance; the second null check inside the class lock stops two threads
     * that both saw null from building two instances.
     */
    private static ForgetPwdModule sForgetPwdModule = null;

    public static ForgetPwdModule getInstance() {
        if (null == sForgetPwdModule) {
            synchronized (ForgetPwdModule.class) {
                if (null == sForgetPwdModule) {
                    sForgetPwdModule = new ForgetPwdModule();
                }
            }
        }
        return sForgetPwdModule;
    }

    //-- lib内的动态变量
    private ServerOption mBgServerOption;
    private Context mContext;

    //-- 本app的动态变量
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;


    /**
     * Overwrites all four fields on every call, so a later init replaces the earlier values; no
     * argument is checked for null here.
     */
    public void init(Context context,
                     ServerOption serverOption,
                     EstateInterface estate,
                     boolean isOwner) {
        //-- lib内
        mContext = context;
        mBgServerOption = serverOption;

        //-- 本app
        mEstate=estate;
        mIsOwnerSide=isOwner;
    }

    /**
     * Clears only what ForgetPwdDataManager holds; the values set by init stay in place.
     */
    public void destroyAllCache() {
        ForgetPwdDataManager.destroyAllCache();
    }

    //------------------------------------------interface
    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not cached: each call asks BaseAppConfiguration, so a language change made there shows on
     * the next call.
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


    //------------------------------------------settings
    public static class Settings {
        /**
         * Store id shared by every nested settings class; each class writes one boolean under its
         * own key inside this id, so the keys must stay distinct.
         */
        public final static String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS_ForgetPwdModule";

        public static class Common {
            public static final String SETTINGS_KEY_Common_ConfigArg1 = "SETTINGS_KEY_Common_ConfigArg1";

            /**
             * Writes under the shared store id plus this class's key; the getter below reads the
             * same pair back.
             */
            public static void init_Common_ConfigArg1(boolean configArg1) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, configArg1);
            }

            public static boolean getCommonConfigArg1() {
                // Reads the same id and key pair with Boolean.class and the string "false" as the
                // last argument, the same default text that the other three getters pass.
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ConfigArg1, Boolean.class, "false");
            }
        }

        /**
         * Same pattern as Common with its own key; its init_ and get methods must keep using the
         * same key constant.
         */
        public static class ForgetPwdMultiList {
            public static final String SETTINGS_KEY_ForgetPwdMultiList_ConfigArg2 = "SETTINGS_KEY_ForgetPwdMultiList_ConfigArg2";

            public static void init_ForgetPwdMultiList_ConfigArg2(boolean configArg2) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ForgetPwdMultiList_ConfigArg2, configArg2);
            }

            public static boolean getForgetPwdMultiListConfigArg2() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ForgetPwdMultiList_ConfigArg2, Boolean.class, "false");
            }
        }

        public static class ForgetPwdDetail {
            public static final String SETTINGS_KEY_ForgetPwdDetail_ConfigArg3 = "SETTINGS_KEY_ForgetPwdDetail_ConfigArg3";

            public static void init_ForgetPwdDetail_ConfigArg3(boolean configArg3) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ForgetPwdDetail_ConfigArg3, configArg3);
            }

            public static boolean getForgetPwdDetailConfigArg3() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ForgetPwdDetail_ConfigArg3, Boolean.class, "false");
            }
        }

        public static class ForgetPwdCreator {
            public static final String SETTINGS_KEY_ForgetPwdCreator_ConfigArg4 = "SETTINGS_KEY_ForgetPwdCreator_ConfigArg4";

            public static void init_ForgetPwdCreator_ConfigArg4(boolean configArg4) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ForgetPwdCreator_ConfigArg4, configArg4);
            }

            public static boolean getForgetPwdCreatorConfigArg4() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ForgetPwdCreator_ConfigArg4, Boolean.class, "false");
            }
        }
    }

}
