/*
 * Result of a payment query; code and message are both plain strings and are compared as text.
 */
package com.telsanix.main.bean;

/**
 * 支付查询：message 为 "SUCCESS" 表示已支付
 */
public class PayStateBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
