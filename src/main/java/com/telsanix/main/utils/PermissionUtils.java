/*
 * Requests the external storage write permission for the activity recorded by the most recent
 * constructor call.
 */
package com.telsanix.main.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * 申请存储权限；结果回到 Activity.onRequestPermissionsResult
 */
public class PermissionUtils {
    /**
     * The field is static, so each new instance replaces it for all callers. The reference is
     * weak, so it does not keep a finished activity alive. needPermission does nothing once that
     * activity is collected, or if no instance was ever made.
     */
    private static WeakReference<Activity> activityRef;

    public PermissionUtils(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void needPermission(int requestCode) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }
}
