/*
 * Upload result made of an int code and message text.
 */
package com.telsanix.main.bean;

/**
 * 上传返回：code 0 成功
 */
public class State {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
