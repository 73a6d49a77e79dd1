/*
 * Reports whether text contains something shaped like an HTML tag, such as "<b>", "</div>" or
 * "<br/>"; "a < b > c" also counts, because spaces are allowed inside the brackets.
 */
package com.telsanix.main.utils;

import java.util.regex.Pattern;

/**
 * 判断文字中是否含 HTML 标签
 */
public class HtmlTagChecker {
    private static final Pattern TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");

    public static boolean containsHtmlTags(String text) {
        return text != null && TAG.matcher(text).find();
    }
}
