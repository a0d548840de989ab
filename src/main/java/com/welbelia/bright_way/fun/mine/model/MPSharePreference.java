/*
 * Keeps login, push and shop-search settings as static helpers over one private SharedPreferences
 * file named by PREFS_NAME. Every writer opens an editor, sets one key and calls apply, so getters
 * in this process see the change at once while the disk write happens in the background. Getters
 * supply their own defaults: empty strings for text and false for flags. The search-history
 * methods always read a copy of the stored set, change it, and write the whole set back.
 */
package com.welbelia.bright_way.fun.mine.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class MPSharePreference {

    public static final String PREFS_NAME = "MPSharePreference";
    private static final String FIRST_INSTALL = "first_install";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";
    public static final String REMEMBER_USERNAME = "remember_username";
    public static final String REMEMBER_PASSWORD = "remember_password";
    /**
     * The stored key text must stay as written, because changing it orphans values already saved
     * under it.
     */
    private static final String PUSH_STATE = "push_sate";
    public static final String SHOP_CLASS_LIST_SEARCH_HISTORY_SET = "shop_class_list_search_history_set";


    /**
     * Opens the same file and mode as the direct getSharedPreferences calls in the getters, so all
     * methods see the same keys.
     */
    private static SharedPreferences getPreferencesInstance(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveFirstInstall(Context context) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        // Stores false under FIRST_INSTALL. Nothing in this class reads that key back.
        editor.putBoolean(FIRST_INSTALL, false);
        editor.apply();
    }

    public static void saveUsername(Context context, String username) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = uCamrHelper.edit();
        e.putString(USER_NAME, username);
        e.apply();
    }

    public static String getUsername(Context context) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" when no username was saved.
        return uCamrHelper.getString(USER_NAME, "");
    }

    public static void savePassword(Context context, String password) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = uCamrHelper.edit();
        e.putString(USER_PASSWORD, password);
        e.apply();
    }

    public static String getPassword(Context context) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return uCamrHelper.getString(USER_PASSWORD, "");
    }

    public static void saveUsernameState(Context context, boolean remember) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(REMEMBER_USERNAME, remember);
        editor.apply();
    }

    public static boolean getUsernameState(Context context) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install neither the username nor the password is marked
        // as remembered.
        return uCamrHelper.getBoolean(REMEMBER_USERNAME, false);
    }

    public static void savePasswordState(Context context, boolean remember) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(REMEMBER_PASSWORD, remember);
        editor.apply();
    }

    public static boolean getPasswordState(Context context) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return uCamrHelper.getBoolean(REMEMBER_PASSWORD, false);
    }


    public static void savePushState(Context context, boolean isOpenSUccess) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        editor.putBoolean(PUSH_STATE, isOpenSUccess);
        editor.apply();
    }

    public static boolean getPushState(Context context) {
        SharedPreferences uCamrHelper = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stays false until savePushState has stored a value.
        return uCamrHelper.getBoolean(PUSH_STATE, false);
    }

    public static void addShopClassSearchHistory(Context context, String searchKey) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        // History is an unordered HashSet with no size cap. A repeated key is kept once, and
        // reading the set back gives no insertion order.
        Set<String> set = getShopClassSearchHistory(context);
        boolean isExist = set.contains(searchKey);
        if (!isExist) {
            set.add(searchKey);
        }
        // Written back even when the key already existed, which leaves the stored contents
        // unchanged.
        editor.putStringSet(SHOP_CLASS_LIST_SEARCH_HISTORY_SET, set);
        editor.apply();
    }

    public static Set<String> getShopClassSearchHistory(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // When the key is absent the default empty set is used, so callers never receive null
        // here.
        Set<String> stringSet = sharedPreferences.getStringSet(SHOP_CLASS_LIST_SEARCH_HISTORY_SET, new HashSet<String>());

        // copy, since the set held by SharedPreferences must not be modified by callers
        return new HashSet<>(stringSet);
    }

    public static void clearSearchHistory(Context context) {
        SharedPreferences.Editor editor = getPreferencesInstance(context).edit();
        Set<String> set = getShopClassSearchHistory(context);
        set.clear();
        // Stores an empty set instead of removing the key. getShopClassSearchHistory returns an
        // empty set in both cases.
        editor.putStringSet(SHOP_CLASS_LIST_SEARCH_HISTORY_SET, set);
        editor.apply();
    }
}
