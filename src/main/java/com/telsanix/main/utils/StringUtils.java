/*
 * Measures how many pixels a string takes when drawn at a given text size and typeface, using a
 * fresh Paint per call. Null text measures as 0, and a null typeface keeps the default.
 */
package com.telsanix.main.utils;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 文字宽度测量
 */
public class StringUtils {
    public static float getStringWidthPx(String text, float textSizePx, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        return paint.measureText(text == null ? "" : text);
    }
}
