/*
 * Reports whether shared external storage is mounted with read and write access.
 */
package com.telsanix.main.utils;

import android.os.Environment;

/**
 * 外部存储
 */
public class SDCardUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
