/*
 * Turns a Unix timestamp given in seconds into a "yyyy/MM/dd" string in the device's default time
 * zone.
 */
package com.telsanix.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {
    /**
     * 秒级时间戳字符串 -> "yyyy/MM/dd"
     */
    public static String timeslashData(String time) {
        // 没有到期时间（非会员）
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        // Date takes milliseconds, hence the multiplication by 1000; non-numeric text throws
        // NumberFormatException to the caller.
        long seconds = Long.parseLong(time.trim());
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
