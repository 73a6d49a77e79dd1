/*
 * Colours the chord ranges of one line of text red.
 */
package com.telsanix.main.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.telsanix.main.bean.LrcBean;

import java.util.List;

/**
 * 和弦行着色
 */
public class SpanUtils {

    /** 把 top 中每个和弦区间 [start, end) 着色 */
    public static CharSequence setFont(String top, List<LrcBean.Lag> lags) {
        SpannableString span = new SpannableString(top == null ? "" : top);
        if (lags != null) {
            for (LrcBean.Lag lag : lags) {
                int start = Math.max(0, lag.getStart());
                // Each range is clipped to the text: on a 10-character line, [8, 15) colours 8..10
                // and [-2, 3) colours 0..3. Empty or reversed ranges are skipped.
                int end = Math.min(span.length(), lag.getEnd());
                if (start < end) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE53935")), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }
}
