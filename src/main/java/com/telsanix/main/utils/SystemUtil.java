/*
 * Writes a message to the debug log under a fixed tag; a null message is logged as "null".
 */
package com.telsanix.main.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class SystemUtil {
    private static final String TAG = "SystemUtil";

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
