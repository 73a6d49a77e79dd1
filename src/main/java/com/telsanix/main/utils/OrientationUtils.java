/*
 * Reads and sets an activity's screen orientation as 1 (landscape) or 0 (portrait), with the
 * user's choice stored through SharedPreferencesUtils under KEY_ORIENTATION. setPortrait and
 * setLandSpace request the orientation and store it. The NoSp setters only request it, leaving the
 * stored choice untouched. getLandOrPortrait checks the activity's requested orientation first,
 * then the stored value, and last the current screen configuration.
 */
package com.telsanix.main.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * 横竖屏：1 横屏，0 竖屏。setPortrait/setLandSpace 会保存选择，NoSp 版本只切换当前页面
 */
public class OrientationUtils {
    private static final String KEY_ORIENTATION = "orientation_land";

    public static int getLandOrPortrait(Activity activity) {
        // 页面请求的方向立即生效，屏幕配置要等旋转完成后才更新
        switch (activity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return 1;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return 0;
            default:
                // Unspecified, sensor, user and other non-fixed requests fall through to the
                // stored choice.
                break;
        }
        String saved = SharedPreferencesUtils.getStringData(activity, KEY_ORIENTATION, "");
        // Only "0" or "1" is used; the "" default or any other text falls back to the live
        // configuration.
        if ("1".equals(saved) || "0".equals(saved)) {
            return Integer.parseInt(saved);
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static void setPortrait(Activity activity) {
        setPortraitNoSp(activity);
        // Saved after the request, so a later getLandOrPortrait on a fresh activity with no fixed
        // request returns this choice.
        SharedPreferencesUtils.saveStringData(activity, KEY_ORIENTATION, "0");
    }

    public static void setLandSpace(Activity activity) {
        setLandSpaceNoSp(activity);
        SharedPreferencesUtils.saveStringData(activity, KEY_ORIENTATION, "1");
    }

    public static void setPortraitNoSp(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandSpaceNoSp(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
