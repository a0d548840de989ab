/*
 * Stores and reads app-wide settings in one MMKV instance, opened in multi-process mode under
 * MMAPID_GLOBAL_SETTINGS, so every process of the app sees the same values. Objects go through
 * Gson: setters turn them into a JSON string and pass it to setObj8KeyWithoutGson, and getters
 * read that string with getObj8KeyWithoutGson and parse it back into the requested class. The
 * owner-side flag, the push registration ID and the build type skip Gson and use MMKV's typed put
 * and get calls instead. Every read and write is logged through L.e with its instance ID, key and
 * value.
 */
package com.welbelia.utils.mmkv;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

public class MMKVHelper {

    /**
     * Name of the MMKV instance that holds every key constant declared below.
     */
    public static final String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS";
    public static final String KEY_BG_SERVER_OPTION = "KeyBgServerOption";
    public static final String KEY_APP_MERCHANT_ESTATE = "KeyAppMerchantEstate";
    public static final String KEY_USER_BEAN = "KEY_USER_BEAN";
    public static final String KEY_CURRENT_LANGUAGE = "KEY_CURRENT_LANGUAGE";
    public static final String KEY_IS_OWNER_SIDE = "KEY_IS_OWNER_SIDE";
    public static final String KEY_JPUSH_REGISTRATION_ID = "KEY_JPUSH_REGISTRATION_ID"; //极光推送的Registration ID
    public static final String KEY_BUILD_TYPE = "KEY_BUILD_TYPE"; //产品类型

    /**
     * Parses the stored JSON into AppMerchantEstateImplBean, the concrete class handed back for
     * the interface; if nothing was stored, the empty default gives Gson no input and the result
     * is null.
     */
    public static AppMerchantEstateInterface getAppMerchantEstate() {
        return getObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, AppMerchantEstateImplBean.class);
    }

    public static ServerOption getBgServerOption() {
        return getObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, ServerOption.class);
    }

    /**
     * The user bean is stored as a raw string by initObjs4UserBean, so this only works if that
     * string is valid JSON for clazz.
     */
    public static <T> T getUserBean(Class<T> clazz) {
        return getObj8Key4GlobalSettings(KEY_USER_BEAN, clazz);
    }

    public static Locale getCurrentLanguage() {

        return getObj8Key4GlobalSettings(KEY_CURRENT_LANGUAGE, Locale.class);
    }

    public static <T> T getObj8Key4GlobalSettings(String key, Class<T> clazz) {
        return getObj8Key(MMAPID_GLOBAL_SETTINGS, key, clazz);
    }

    public static <T> T getObj8Key(String mmapId, String key, Class<T> clazz) {
        return getObj8Key(mmapId, key, clazz, "");
    }

    /**
     * If the stored or default string is not valid JSON for clazz, Gson throws, and nothing here
     * catches it.
     */
    public static <T> T getObj8Key(String mmapId, String key, Class<T> clazz, String defaultValue) {
        String jsonStr = getObj8KeyWithoutGson(mmapId, key, defaultValue);
        return new Gson().fromJson(jsonStr, clazz);
    }

    /**
     * Opens the instance by ID on every call rather than keeping it, and returns defaultValue when
     * the key is absent.
     */
    public static String getObj8KeyWithoutGson(String mmapId, String key, String defaultValue) {
        String objStr = MMKV.mmkvWithID(mmapId, MMKV.MULTI_PROCESS_MODE).getString(key, defaultValue);

        L.e("MMKVHelper", String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", mmapId, key, objStr));
        return objStr;
    }

    /**
     * 初始化 全局设置 类 的数据
     */
    public static void initObjs4GlobalSettings(ServerOption serverOption, AppMerchantEstateInterface merchantEstate) {
        setObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, serverOption);
        setObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, merchantEstate);
    }

    public static void initObjs4MerchantEstate(AppMerchantEstateInterface merchantEstate) {
        setObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, merchantEstate);
    }

    /**
     * initObjs4ServerOption and initObjs4BgServerOption write the same key, as do
     * initObjs4MerchantEstate and initObjs4AppMerchantEstate, so either method of each pair gives
     * the same stored result.
     */
    public static void initObjs4ServerOption(ServerOption serverOption) {
        setObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, serverOption);
    }

    public static void initObjs4BgServerOption(ServerOption serverOption) {
        setObj8Key4GlobalSettings(KEY_BG_SERVER_OPTION, serverOption);
    }

    /**
     * 初始化商户数据
     */
    public static void initObjs4AppMerchantEstate(AppMerchantEstateInterface merchantEstate) {
        setObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, merchantEstate);
    }

    /**
     * 初始化 全局设置 类 的数据
     */
    public static void initObjs4GlobalSettings(ServerOption serverOption, AppMerchantEstateInterface merchantEstate, String userBean) {
        initObjs4GlobalSettings(serverOption, merchantEstate);
        initObjs4UserBean(userBean);
    }

    /**
     * 初始化 用户数据
     */
    public static void initObjs4UserBean(String userBeanJsonStr) {
        // Stored as given, without Gson, so the caller must already pass JSON; getUserBean parses
        // it back.
        setObj8KeyWithoutGson(MMAPID_GLOBAL_SETTINGS, KEY_USER_BEAN, userBeanJsonStr);
    }

    public static void initObjs4CurrentLanguage(Locale locale) {
        setObj8Key(MMAPID_GLOBAL_SETTINGS, KEY_CURRENT_LANGUAGE, locale);
    }

    public static void initObjs4IsOwnerSide(boolean isOwnerSide) {

        // Failures are caught and only printed, so the caller is never told that the write did not
        // happen.
        try {
            MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE).putBoolean(KEY_IS_OWNER_SIDE, isOwnerSide);
            L.e("MMKVHelper", String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_IS_OWNER_SIDE, isOwnerSide));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static boolean getIsOwnerSide() {
        // If the flag was never set, it reads as true.
        boolean isOwnerSide = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE).getBoolean(KEY_IS_OWNER_SIDE, true);
        L.e("MMKVHelper", String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_IS_OWNER_SIDE, isOwnerSide));
        return isOwnerSide;
    }

    public static void initObjs4JPushRegistrationID(String registrationID) {

        try {
            MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE).putString(KEY_JPUSH_REGISTRATION_ID, registrationID);
            L.e("MMKVHelper", String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_JPUSH_REGISTRATION_ID, registrationID));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static String getJPushRegistrationID() {
        // Returns an empty string, not null, when no ID has been stored.
        String registrationID = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE).getString(KEY_JPUSH_REGISTRATION_ID, "");
        L.e("MMKVHelper", String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_JPUSH_REGISTRATION_ID, registrationID));
        return registrationID;
    }

    public static void initObjs4BuildType(int buildType) {
        // Unlike the other setters, this write is not wrapped in try/catch, so an MMKV exception
        // reaches the caller.
        MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE).putInt(KEY_BUILD_TYPE, buildType);
        L.e("MMKVHelper", String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_BUILD_TYPE, buildType));
    }

    public static void  initObjs4BuildType(boolean isRelease){
        // Maps release to 0 and anything else to 2; getBuildType also returns 0 when nothing is
        // stored, so an unset build type reads the same as one written by
        // initObjs4BuildType(true).
        initObjs4BuildType(isRelease ? 0 : 2);
    }

    public static int getBuildType() {
        int buildType = MMKV.mmkvWithID(MMAPID_GLOBAL_SETTINGS, MMKV.MULTI_PROCESS_MODE).getInt(KEY_BUILD_TYPE, 0);
        L.e("MMKVHelper", String.format("取出 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", MMAPID_GLOBAL_SETTINGS, KEY_BUILD_TYPE, buildType));
        return buildType;
    }

    /**
     * 是否正式版
     */
    public static Boolean getIsRelease() {
        int buildType = getBuildType();

        // Whether a given build type counts as release is decided by
        // ServerOptionConstants.getObj8BuildType with the three flags passed here.
        return ServerOptionConstants.getObj8BuildType(buildType, true,true,false);
    }


    public static void setObj8Key4GlobalSettings(String key, Object obj) {
        setObj8Key(MMAPID_GLOBAL_SETTINGS, key, obj);
    }

    public static void setObj8Key(String mmapId, String key, Object obj) {
        // Gson turns a null obj into the string null, which getObj8Key later parses back to null.
        String jsonStr = new Gson().toJson(obj);
        setObj8KeyWithoutGson(mmapId, key, jsonStr);
    }

    public static void setObj8KeyWithoutGson(String mmapId, String key, String jsonStr) {

        try {
            // A write failure is caught and only printed, so callers of every Gson-based setter
            // never see it.
            MMKV.mmkvWithID(mmapId, MMKV.MULTI_PROCESS_MODE).putString(key, jsonStr);

            L.e("MMKVHelper", String.format("存入 鍵值對【鍵：%1$s / %2$s ；值： %3$s】", mmapId, key, jsonStr));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
