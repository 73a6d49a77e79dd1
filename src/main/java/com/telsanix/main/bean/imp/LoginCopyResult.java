/*
 * Response holder for a login call: an int code, a message, a token and a LoginBeanDto with id,
 * open_id, end time and level; only level can be changed after the object is filled.
 */
package com.telsanix.main.bean.imp;

public class LoginCopyResult {
    private int code;
    private String msg;
    private String token;
    private LoginBeanDto data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public LoginBeanDto getData() {
        return data;
    }

    public static class LoginBeanDto {
        private String id;
        private String open_id;
        private String end_time;
        private int level;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getOpen_id() {
            return open_id;
        }

        /**
         * Turns a null end time into an empty string so callers can use the value without a null
         * check.
         */
        public String getEnd_time() {
            return end_time == null ? "" : end_time;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
