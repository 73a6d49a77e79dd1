/*
 * Converts between Date and "yyyy-MM-dd HH:mm:ss" text. It returns null for null input and, when
 * parsing, for text that does not match. A new SimpleDateFormat is made on every call, because
 * that class is not thread-safe and cannot be shared as a static.
 */
package com.telsanix.main.ui.customview.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间与字符串互转（yyyy-MM-dd HH:mm:ss）
 */
public class Common {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date dateTimeFromStr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateTimeToStr(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }
}
