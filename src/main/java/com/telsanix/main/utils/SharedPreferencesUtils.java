/*
 * Reads and writes string and boolean settings in one private preferences file, guitar_config,
 * opened from whatever Context is passed.
 */
package com.telsanix.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（单一 SharedPreferences 文件）
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "guitar_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after the save already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
