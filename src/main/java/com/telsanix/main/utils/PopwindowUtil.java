/*
 * Builds the save-picture confirmation popup from R.layout.popwindow_save_pic and wires its two
 * buttons to a PopClickLisenter. The shared instance holds no state. Each makePopupWindow call
 * inflates a fresh popup, and the caller must show it.
 */
package com.telsanix.main.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telsanix.main.R;
import com.telsanix.main.interfaces.PopClickLisenter;

/**
 * “保存图片”确认弹窗
 */
public class PopwindowUtil {
    private static PopwindowUtil instance;

    private PopwindowUtil() {
    }

    public static synchronized PopwindowUtil getInstance() {
        if (instance == null) {
            instance = new PopwindowUtil();
        }
        return instance;
    }

    /** 点击保存回调 confirm()，点击取消回调 cancle()，之后关闭弹窗 */
    public PopupWindow makePopupWindow(Activity activity, final PopClickLisenter lisenter) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_save_pic, null);
        // Focusable, so the popup takes key and touch focus while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, touches outside the focusable popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.popwindow_save_pic_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the popup is already closed even if the
                // listener throws.
                popupWindow.dismiss();
                lisenter.confirm();
            }
        });
        view.findViewById(R.id.popwindow_save_pic_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                lisenter.cancle();
            }
        });
        return popupWindow;
    }
}
