/*
 * Mutable message posted through EventBus: the sender fills state, code and loginType with
 * setters, and subscribers read them back. state holds the errCode as a String, so compare it as
 * text.
 */
package com.telsanix.main.bean;

/**
 * 微信回调的 EventBus 消息：state 为 errCode，code 为授权码
 */
public class MessageEvent {
    private String state;
    private int loginType;
    private String code;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
