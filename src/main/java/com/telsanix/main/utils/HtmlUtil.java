/*
 * Converts HTML to plain text through Html.fromHtml and trims surrounding whitespace; null gives
 * "".
 */
package com.telsanix.main.utils;

import android.text.Html;

/**
 * 去掉 HTML 标签，实体转回字符，得到纯文本
 */
public class HtmlUtil {
    public static String geContent(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
