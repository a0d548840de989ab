/*
 * Keeps login credentials, the remember-username and remember-password flags, the push switch, a
 * first-install marker and a shop class search history in one private SharedPreferences file, so
 * every static method reads or writes the same store. Each writer opens an editor, puts one key
 * and calls apply. apply writes to disk in the background but updates the in-memory values at
 * once, so a getter called right after a save already sees the new value. Getters fall back to an
 * empty string or false when a key has never been written.
 */
package com.welbelia.thailand.cic_asp.pub.model.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * MPSharePreference 本地保存的信息 下次自动登录使用： 用户名，密码，登录状态（保留密码，保留用户名），
 * 保存首次登录的状态 是否要接受jpush的推送：
 */
public class MPSharePreference {

    /**
     * Every key lives under this one file name, so values already saved on a device are only found
     * again while the name stays the same.
     */
    public static final String PREFS_NAME = "MPSharePreference";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";
    public static final String REMEMBER_USERNAME = "remember_username";
    public static final String REMEMBER_PASSWORD = "remember_password";
    public static final String SHOP_CLASS_LIST_SEARCH_HISTORY_SET = "shop_class_list_search_history_set";
    private static final String FIRST_INSTALL = "first_install";
    private static final String PUSH_STATE = "push_sate";

    /**
     * Private mode limits the file to this app. Several methods repeat this call inline instead of
     * using the helper, so they must keep the same name and mode to reach the same file.
     */
    private static SharedPreferences getPreferencesInstance(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveFirstInstall(Context context) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(FIRST_INSTALL, false);
        editor.apply();
    }

    public static void saveUsername(Context context, String userName) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_NAME, userName);
        editor.apply();
    }

    /**
     * Returns an empty string rather than null when nothing was saved, so callers should test for
     * emptiness.
     */
    public static String getUsername(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        return settings.getString(USER_NAME, "");
    }

    public static void savePassword(Context context, String password) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_PASSWORD, password);
        editor.apply();
    }

    public static String getPassword(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        return settings.getString(USER_PASSWORD, "");
    }

    public static void saveUsernameState(Context context, boolean rememberUsername) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(REMEMBER_USERNAME, rememberUsername);
        editor.apply();
    }

    /**
     * Returns false until saveUsernameState has stored a value.
     */
    public static boolean getUsernameState(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        return settings.getBoolean(REMEMBER_USERNAME, false);
    }

    public static void savePasswordState(Context context, boolean rememberPassword) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(REMEMBER_PASSWORD, rememberPassword);
        editor.apply();
    }

    public static boolean getPasswordState(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        return settings.getBoolean(REMEMBER_PASSWORD, false);
    }

    public static void savePushState(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(PUSH_STATE, isOpen);
        editor.apply();
    }

    /**
     * Returns false until savePushState has stored a value, so push counts as off on a fresh
     * install.
     */
    public static boolean getPushState(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
        return settings.getBoolean(PUSH_STATE, false);
    }

    /**
     * Reads a copy of the stored set, adds the name if it is absent and writes the whole set back.
     * For example, stored {a, b} plus c saves {a, b, c}, while adding b again writes {a, b}
     * unchanged. A set keeps no insertion order, so the history is read back in arbitrary order.
     */
    public static void addShopClassSearchHistory(Context context, String shopClassName) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        Set<String> set = getShopClassSearchHistory(context);
        if (!set.contains(shopClassName)) {
            set.add(shopClassName);
        }
        // The getter returns a fresh copy, so this put stores a new set object rather than the one
        // SharedPreferences handed out.
        editor.putStringSet(SHOP_CLASS_LIST_SEARCH_HISTORY_SET, set);
        editor.apply();
    }

    public static Set<String> getShopClassSearchHistory(Context context) {
        Set<String> set = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getStringSet(SHOP_CLASS_LIST_SEARCH_HISTORY_SET, new HashSet<>());
        // 返回副本：SharedPreferences 返回的集合不能直接修改后再保存
        return new HashSet<>(set);
    }

    /**
     * Writes an empty set instead of removing the key, so later reads return an empty set either
     * way.
     */
    public static void clearSearchHistory(Context context) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        Set<String> set = getShopClassSearchHistory(context);
        set.clear();
        editor.putStringSet(SHOP_CLASS_LIST_SEARCH_HISTORY_SET, set);
        editor.apply();
    }

}
