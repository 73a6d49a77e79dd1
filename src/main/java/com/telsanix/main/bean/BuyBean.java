/*
 * Read-only result of a purchase request; it has no setters, so only deserialization fills its
 * fields.
 */
package com.telsanix.main.bean;

/**
 * 购买文章返回：code "1" 成功，"3" token 失效
 */
public class BuyBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
