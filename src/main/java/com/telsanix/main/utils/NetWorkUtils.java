/*
 * Reports whether the device has an active, connected network. It uses the application context, so
 * it can be called without an activity. A missing connectivity service counts as offline.
 */
package com.telsanix.main.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsanix.main.manager.BaseApplication;

/**
 * 网络状态
 */
public class NetWorkUtils {
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
