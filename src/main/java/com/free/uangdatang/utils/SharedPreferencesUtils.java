/*
 * Thin static wrappers over one private SharedPreferences file named "config". The typed getters
 * return the caller's default when the key is absent, and the save and delete methods write
 * asynchronously with apply.
 */
package com.free.uangdatang.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String NAME = "config";

    /**
     * Looked up on every call; Android caches the instance per name, so all calls share one
     * in-memory map.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Like every getter here, this throws ClassCastException if the key holds a value of another
     * type.
     */
    public static boolean getboolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the value, but a process crash may lose it.
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Removing a key that is absent does nothing.
     */
    public static void delete(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
