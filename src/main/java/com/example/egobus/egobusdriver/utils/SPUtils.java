/*
 * Reads and writes strings and booleans in one private preferences file named config. The getters
 * return the given default when a key is absent.
 */
package com.example.egobus.egobusdriver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置，键名见 ConstantUtil
 */
public class SPUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after a save
        // already sees the value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
