/*
 * Maps the user profile fields that are read: openid, nickname and headimgurl, each a string.
 */
package com.telsanix.main.bean;

/**
 * 微信用户信息返回
 */
public class WXUserBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
