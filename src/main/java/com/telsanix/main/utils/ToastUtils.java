/*
 * Keeps one process-wide toast helper: setContext stores the application context, and showToast
 * cancels any toast still on screen before showing the new text, so rapid calls replace each other
 * instead of queueing.
 */
package com.telsanix.main.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局 Toast（Application 中 setContext）
 */
public class ToastUtils {
    private static ToastUtils instance;
    private Context context;
    private Toast toast;

    private ToastUtils() {
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showToast(String text) {
        if (context == null) {
            // Until setContext has run, every message is dropped without notice.
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
