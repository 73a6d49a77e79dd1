/*
 * Sets the activity's window flags so the navigation bar is hidden and the layout is sized as if
 * it were already gone, which keeps content from jumping.
 */
package com.telsanix.main.utils;

import android.app.Activity;
import android.view.View;

/**
 * 系统栏
 */
public class SystemUIUtils {

    /** 隐藏底部导航栏（沉浸式，滑动边缘临时呼出） */
    public static void hideBottomUIMenu2(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The flags replace any visibility flags set earlier rather than being added to them.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
