/*
 * Builds a centered DialogX custom dialog from the dialog_title layout over a half-transparent
 * black mask. Either button reports its choice to an optional listener and then dismisses the
 * dialog.
 */
package com.telsanix.main.fragment.imp.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.telsanix.main.R;

public class MyTitleDialog {

    public static CustomDialog createTitle(OnConfirmListener listener) {
        return CustomDialog.build(new OnBindView<CustomDialog>(R.layout.dialog_title) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvCancel = v.findViewById(R.id.tvCancel);
                TextView tvSure = v.findViewById(R.id.tvSure);

                // The listener hears 0 for cancel and 1 for confirm, and is called before dismiss;
                // with a null listener the buttons just close the dialog.
                tvCancel.setOnClickListener(view -> {
                    if (listener != null){
                        listener.onConfirmClick(0);
                    }
                    dialog.dismiss();
                });
                tvSure.setOnClickListener(view -> {
                    if (listener != null){
                        listener.onConfirmClick(1);
                    }
                    dialog.dismiss();
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setMaskColor(Color.parseColor("#7F000000"));
    }

    public interface OnConfirmListener{
        /**
         * Receives 0 or 1, as set by the two button handlers.
         */
        void onConfirmClick(int id);
    }
}
