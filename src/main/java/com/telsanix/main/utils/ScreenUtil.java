/*
 * Returns the width and height in pixels from the given activity's resources, following that
 * activity's current configuration.
 */
package com.telsanix.main.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 当前界面的屏幕像素
 */
public class ScreenUtil {

    /** @return {宽 px, 高 px} */
    public static int[] getScreenPxl(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
