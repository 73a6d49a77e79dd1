/*
 * Builds a PopupWindow from a Builder that collects the content view, sizes in pixels, focus,
 * touch and full-screen flags, then passes them to the PopupWindow constructor in one step. The
 * Builder's helpers for clicks and text act on the content view at once, so view() must be called
 * before them. The window always gets a transparent background drawable.
 */
package com.telsanix.main.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 通过 Builder 构建的 PopupWindow
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        super(builder.contentView, builder.width, builder.height, builder.focusable);
        setTouchable(builder.touchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.fullScreen) {
            // Turning clipping off lets the popup extend beyond the screen bounds, for example
            // over the status bar.
            setClippingEnabled(false);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        /**
         * Both sizes default to WRAP_CONTENT; values passed in are raw pixels, not dp.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;
        private boolean touchable = true;
        private boolean fullScreen;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(View view) {
            this.contentView = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        /** 给内容布局中的子 View 设置点击事件（需先调用 view） */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            // contentView is null until view() is called, so calling this first throws. An id that
            // is not found in the layout is ignored.
            View v = contentView.findViewById(viewId);
            if (v != null) {
                v.setOnClickListener(listener);
            }
            return this;
        }

        /** 设置内容布局中 TextView/EditText 的文字（需先调用 view） */
        public Builder setContent(int viewId, String text) {
            View v = contentView.findViewById(viewId);
            // Views that are not TextView instances are skipped silently.
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder isTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        /** 铺满整个屏幕（含状态栏区域） */
        public Builder isFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            // true forces MATCH_PARENT for both sizes, overriding earlier widthpx or heightpx
            // calls, and a later widthpx or heightpx call overrides it again. false leaves the
            // sizes unchanged.
            if (fullScreen) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return this;
        }

        public CustomPopupWindow build() {
            // A missing content view becomes an empty View, so the popup can still be built.
            if (contentView == null) {
                contentView = new View(context);
            }
            return new CustomPopupWindow(this);
        }
    }
}
