/*
 * Stores and reads single values in one private preferences file, choosing the typed
 * SharedPreferences call from the runtime type of the value or the default. A value must be read
 * with a default of the type it was written as.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences file. The type of the value (String, Integer,
 * Boolean, Float, Long) picks how it is stored; get returns the default's type.
 */
public class Helper_SpV2 {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any Context of the app reaches the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value under key; a null value removes the key. True when written. */
    public static boolean put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, e.g. a Double, are stored as their toString text and can only be read
            // back as a String.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously and reports success, blocking the calling thread until the
        // write is done.
        return editor.commit();
    }

    /** The value under key, read as the type of defaultValue (a String when that is null). */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue == null || defaultValue instanceof String) {
            // With a null default a missing key gives null. Here and in every branch below,
            // reading a key stored as another type throws ClassCastException.
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default type is read as a String with its toString text as the default, e.g. a
        // Double 1.5 gives "1.5" when the key is missing.
        return sp.getString(key, defaultValue.toString());
    }
}
