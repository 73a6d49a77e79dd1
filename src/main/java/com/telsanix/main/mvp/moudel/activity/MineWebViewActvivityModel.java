/*
 * Builds token, item, type and action parameters for one request. It clears and refills one shared
 * map per call, so a map returned earlier is overwritten.
 */
package com.telsanix.main.mvp.moudel.activity;

import java.util.HashMap;

public class MineWebViewActvivityModel {
    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getConnectionParams(String apitoken,
                                                       String aid,
                                                       String type,
                                                       String action) {
        params.clear();
        params.put("apitoken",apitoken);
        // The aid argument is sent under the key nid.
        params.put("nid",aid);
        params.put("type",type);
        params.put("action",action);
        return params ;
    }
}
