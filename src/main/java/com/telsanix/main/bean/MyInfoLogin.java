/*
 * Response holder with an int code and an InfoDto that carries a level and an end time string.
 */
package com.telsanix.main.bean;

public class MyInfoLogin {
    private int code;
    private InfoDto data;

    public int getCode() {
        return code;
    }

    public InfoDto getData() {
        return data;
    }

    public static class InfoDto {
        private String end_time;
        private int level;

        public int getLevel() {
            return level;
        }

        /**
         * Returns at most the first 10 characters, so a 19-character value yields its first 10; a
         * null or empty value gives an empty string.
         */
        public String getEnd_time() {
            if (end_time != null && end_time.length() != 0) {
                if (end_time.length() > 10) {
                    return end_time.substring(0, 10);
                }
                return end_time;
            }
            return "";
        }
    }
}
