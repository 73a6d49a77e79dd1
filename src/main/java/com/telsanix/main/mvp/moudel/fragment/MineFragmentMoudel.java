/*
 * Builds parameter maps for a WeChat sign-in sequence and the app's own login. These are an OAuth
 * authorization-code exchange using the WeiXin app id and secret constants, a user-info lookup by
 * token and openid, a unionid query, and a login request. All four methods clear and refill one
 * shared map, so each result must be used before another method is called.
 */
package com.telsanix.main.mvp.moudel.fragment;

import com.telsanix.main.constant.Constant;

import java.util.HashMap;

/**
 * ClassName: MineFragmentMoudel - 我的数据Model
 * Function: 我的数据Model
 */
public class MineFragmentMoudel {
    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getUnionParanm(String access_token,
                                                  String openid) {
        params.clear();
        params.put("access_token",access_token);
        // The openid argument is sent under the key unionid.
        params.put("unionid",openid);
        return params ;
    }

    public HashMap<String, String> getWXLoginParanm(String code) {
        params.clear();
        params.put("grant_type","authorization_code");
        params.put("appid", Constant.WeiXin_APPID);
        params.put("secret",Constant.WeiXin_Secret);
        params.put("code",code);
        return params ;
    }

    public HashMap<String, String> getWXUserParanm(String access_token,
                                                   String openid) {
        params.clear();
        params.put("access_token",access_token);
        params.put("openid",openid);
        return params ;
    }

    public HashMap<String, String> getLoginParam(String api, String action,
                                                 String unionid, String timestamp,
                                                 String uname, String sign) {
        // Copies timestamp and sign as given; nothing is computed or checked here.
        params.clear();
        params.put("api",api);
        params.put("action",action);
        params.put("unionid",unionid);
        params.put("timestamp",timestamp);
        params.put("uname",uname);
        params.put("sign",sign);
        return params ;
    }
}
