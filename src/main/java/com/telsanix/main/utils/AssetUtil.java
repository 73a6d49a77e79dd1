/*
 * Reads UTF-8 text files from the app's assets, either whole or as a tab-separated key/value
 * table. Both methods go through open and close the reader with try-with-resources. Read failures
 * are printed, not thrown.
 */
package com.telsanix.main.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * 读取 assets 文件
 */
public class AssetUtil {
    /**
     * 整个文件内容（保留换行），出错返回 ""
     */
    public static String getString(String name, Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = open(name, context)) {
            // Reads in fixed chunks rather than line by line, so line breaks are kept exactly as
            // stored.
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 每行一条 key&lt;TAB&gt;value，按第一个 TAB 分开；出错返回空表
     */
    public static HashMap<String, String> getMap(String name, Context context) {
        HashMap<String, String> map = new HashMap<>();
        try (BufferedReader reader = open(name, context)) {
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf('\t');
                // i > 0 skips lines with no tab and lines that start with a tab, which would have
                // an empty key. For example, "a\tb\tc" gives key "a" and value "b\tc". A repeated
                // key keeps its last value.
                if (i > 0) {
                    map.put(line.substring(0, i), line.substring(i + 1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Dropping the entries already read means a read error never returns a half-filled
            // table.
            map.clear();
        }
        return map;
    }

    private static BufferedReader open(String name, Context context) throws IOException {
        return new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8));
    }
}
