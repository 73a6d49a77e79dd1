/*
 * Maps the login response; every field, including uid, groupid, groupexpiry and both extcredits
 * values, stays a String as received. apitoken is the value that Constant.token holds as the
 * current token for later requests.
 */
package com.telsanix.main.bean;

/**
 * 登录返回：{code, apitoken, groupid, extcredits2, extcredits3, groupexpiry, uid}
 */
public class LoginBean {
    private String code;
    private String apitoken;
    private String groupid;
    private String extcredits2;
    private String extcredits3;
    private String groupexpiry;
    private String uid;

    public String getCode() {
        return code;
    }

    public String getApitoken() {
        return apitoken;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getExtcredits3() {
        return extcredits3;
    }

    public String getGroupexpiry() {
        return groupexpiry;
    }

    public String getUid() {
        return uid;
    }
}
