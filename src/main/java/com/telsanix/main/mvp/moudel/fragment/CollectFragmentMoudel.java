/*
 * Builds token, item, type and action parameters for one request. It clears and refills one shared
 * map each call, so a map returned earlier is overwritten.
 */
package com.telsanix.main.mvp.moudel.fragment;

import java.util.HashMap;

/**
 * ClassName: CollectFragmentMoudel - 收藏Model
 * Function: 收藏Model
 */
public class CollectFragmentMoudel {
    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getConnectionParams(String apitoken,
                                                       String aid,
                                                       String type,
                                                       String action) {
        params.clear();
        params.put("apitoken",apitoken);
        // aid travels under the key nid, the same four-key layout as MineWebViewActvivityModel.
        params.put("nid",aid);
        params.put("type",type);
        params.put("action",action);
        return params ;
    }
}
