/*
 * Maps the token exchange response. expires_in stays a string, so any lifetime arithmetic needs
 * parsing first.
 */
package com.telsanix.main.bean;

/**
 * 微信 access_token 返回
 */
public class WXBean {
    private String access_token;
    private String expires_in;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
