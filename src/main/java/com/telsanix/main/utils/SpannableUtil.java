/*
 * Builds styled text. setSpannable turns the agreement and policy markers in a string into links
 * that call a SpannerListener. getClickableSpan underlines chosen character positions. The links
 * use LinkSpan, which draws them in R.color.mainColor without the default underline. A TextView
 * only delivers these clicks when it uses a movement method such as LinkMovementMethod.
 */
package com.telsanix.main.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telsanix.main.R;
import com.telsanix.main.interfaces.SpannerListener;

import java.util.List;

/**
 * 文字中的可点击/下划线片段
 */
public class SpannableUtil {
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    /**
     * 让文字中的《用户协议》《隐私政策》可点击。
     * SplashActivity 中 onServiceClick 打开隐私政策、onYinSiClick 打开用户协议，按此对应。
     */
    public static SpannableStringBuilder setSpannable(Context context, String text, final SpannerListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        String s = builder.toString();
        int linkColor = ContextCompat.getColor(context, R.color.mainColor);
        // Only the first occurrence of each marker becomes a link; a missing marker simply gets no
        // span.
        int start = s.indexOf(USER_AGREEMENT);
        if (start >= 0) {
            builder.setSpan(new LinkSpan(linkColor) {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener is only called at click time, so a null listener fails on the
                    // click rather than here.
                    listener.onYinSiClick();
                }
            }, start, start + USER_AGREEMENT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        start = s.indexOf(PRIVACY_POLICY);
        if (start >= 0) {
            builder.setSpan(new LinkSpan(linkColor) {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onServiceClick();
                }
            }, start, start + PRIVACY_POLICY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** 给 indexes 中的每个字符加下划线（越界的下标忽略） */
    public static CharSequence getClickableSpan(String text, List<Integer> indexes) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (indexes != null) {
            for (Integer i : indexes) {
                // Null and out-of-range entries are skipped: for "hello" with [0, 5, 99], only the
                // first character is underlined.
                if (i != null && i >= 0 && i < span.length()) {
                    span.setSpan(new UnderlineSpan(), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }

    /**
     * Each link subclasses this and supplies only onClick; the colour is fixed at construction.
     */
    private abstract static class LinkSpan extends ClickableSpan {
        private final int color;

        LinkSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            // ClickableSpan underlines by default; this turns that off and applies the stored
            // colour instead.
            ds.setUnderlineText(false);
        }
    }
}
