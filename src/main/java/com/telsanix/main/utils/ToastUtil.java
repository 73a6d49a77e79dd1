/*
 * Builds Android toasts through one shared static slot, cancelling the previously built toast
 * before making a new one. The toast is returned unshown, so callers call show(); cancelToast
 * dismisses the latest.
 */
package com.telsanix.main.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Null until the first build; cancelToast leaves it set.
     */
    private static Toast toast;

    public static Toast getToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static Toast getlongToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        return toast;
    }

    /**
     * Resolves the string resource, then takes the short-duration path.
     */
    public static Toast getToast(Context context, int resId) {
        return getToast(context, context.getResources().getString(resId));

    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
