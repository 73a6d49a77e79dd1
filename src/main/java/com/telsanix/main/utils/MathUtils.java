/*
 * Shortens counts of ten thousand or more to a one-decimal 万 form for display.
 */
package com.telsanix.main.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字显示
 */
public class MathUtils {

    /** 一万及以上显示为“x.x万”（如 12345 -> 1.2万），其余（含非数字）原样返回 */
    public static String formatBigNum(String num) {
        if (num == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(num.trim());
            BigDecimal tenThousand = BigDecimal.valueOf(10000);
            if (value.compareTo(tenThousand) < 0) {
                return num;
            }
            // Truncates and never rounds up: 12345 -> 1.2345 -> "1.2万", 19999 -> "1.9万", and
            // 100000 -> 10.0 -> "10万". toPlainString avoids the "1E+1" form that
            // stripTrailingZeros would otherwise print.
            return value.divide(tenThousand, 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        } catch (NumberFormatException e) {
            return num;
        }
    }
}
