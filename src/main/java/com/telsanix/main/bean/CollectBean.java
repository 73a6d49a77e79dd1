/*
 * Carries only the status string, so callers compare it as text.
 */
package com.telsanix.main.bean;

/**
 * 收藏/取消收藏返回
 */
public class CollectBean {
    private String code;

    public String getCode() {
        return code;
    }
}
