/*
 * Parses price strings leniently and formats them with at most one decimal place.
 */
package com.telsanix.main.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格处理
 */
public class PriceUtil {
    /**
     * 字符串价格转 float，空或格式错误返回 0
     */
    public static float getPrice(String price) {
        if (price == null || price.trim().isEmpty()) {
            return 0;
        }
        try {
            float p = Float.parseFloat(price.trim());
            // Float.parseFloat accepts "NaN" and "Infinity", so those are mapped to 0 as well.
            return Float.isNaN(p) || Float.isInfinite(p) ? 0 : p;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 角数显示：保留一位小数并去掉多余的 0，如 "5.0" -> "5"
     */
    public static String getJPrice(String price) {
        // Going through Float.toString keeps the short decimal form, so 2.35f becomes "2.35" and
        // rounds half up to "2.4". A blank price gives "0".
        return new BigDecimal(Float.toString(getPrice(price)))
                .setScale(1, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }
}
