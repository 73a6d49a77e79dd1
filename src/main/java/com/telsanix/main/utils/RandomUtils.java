/*
 * Generates a name of "user_" plus eight random lowercase letters or digits, 13 characters in all;
 * the result is not checked for uniqueness.
 */
package com.telsanix.main.utils;

import java.util.Random;

/**
 * 随机用户名
 */
public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String getRundom() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder("user_");
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
