/*
 * Builds the signed parameter map for one aid: the first ten digits of the millisecond clock,
 * which are epoch seconds, and an MD5 sign of aid, timestamp and a fixed secret joined in that
 * order; the one map is cleared and refilled on each call.
 */
package com.telsanix.main.mvp.moudel.activity;

import com.telsanix.main.utils.Md5Utils;

import java.util.HashMap;

public class PublicActivityModel {
    private HashMap<String,String> params = new HashMap<>();
    public HashMap<String, String> getTextParam(String aid) {
        String timestamp = System.currentTimeMillis() + "";
        timestamp = timestamp.substring(0, 10);
        String data_Are = aid + timestamp + "YOUR_SIGN_SECRET";
        String sign = Md5Utils.getMd5Code(data_Are);
        params.clear();
        params.put("aid", aid);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        return params;
    }


}
