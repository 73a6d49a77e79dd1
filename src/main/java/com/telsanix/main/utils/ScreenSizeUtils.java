/*
 * Returns the display width and height in pixels from the application context's resources, so no
 * activity is needed.
 */
package com.telsanix.main.utils;

import android.util.DisplayMetrics;

import com.telsanix.main.manager.BaseApplication;

/**
 * 屏幕尺寸
 */
public class ScreenSizeUtils {

    /** @return {宽 px, 高 px} */
    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
