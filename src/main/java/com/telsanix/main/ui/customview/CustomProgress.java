/*
 * Creates and shows a centred, title-less loading dialog with a spinner layout and an optional
 * message. The constructor is private, so the static show() factory is the only way to create one,
 * and it sets messageView before handing out the dialog. Callers keep the returned dialog so they
 * can dismiss it later.
 */
package com.telsanix.main.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsanix.main.R;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class CustomProgress extends Dialog {
    private TextView messageView;

    private CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_progress);
        dialog.messageView = dialog.findViewById(R.id.dialog_custom_progress_message);
        // A null or empty message hides the text view and leaves only the spinner.
        dialog.setMessage(message == null ? null : message.toString());
        dialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog. With cancelable true, only the back key does,
        // and that calls cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Light dimming behind the dialog, on a scale where 0 is none and 1 is fully dark.
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /** 去掉窗口默认背景，只显示内容区 */
    public void setBackgroundColor() {
        // show() does not call this, so the default window background stays unless a caller
        // invokes it.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
