/*
 * Builds request parameters for detail and purchase calls. Each method clears and refills one
 * shared map, so a previously returned map changes when either method runs.
 */
package com.telsanix.main.mvp.moudel.activity;

import android.text.TextUtils;

import com.telsanix.main.constant.Constant;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SystemUtil;

import java.util.HashMap;

public class LxpDetailActivityModel {
    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getParams(String aid, String apitoken) {
        //当前时间戳（秒）
        String timesta = System.currentTimeMillis()/1000+"";
        // The token is not part of the signature; only aid, seconds and the API key are hashed.
        String sign = Md5Utils.getMd5Code(aid+timesta+Constant.APIKEY);

        SystemUtil.print("##########aid:"+aid);
        SystemUtil.print("##########timestamp:"+timesta);
        SystemUtil.print("##########sign:"+sign);

        params.clear();
        params.put("aid",aid);
        params.put("timestamp",timesta);
        params.put("sign",sign);
        // Null or empty tokens are left out.
        if(!TextUtils.isEmpty(apitoken)){
            params.put("apitoken",apitoken);
        }
        return params ;
    }

    /**
     * Unlike getParams, no timestamp or sign is added; type is sent under the key desc.
     */
    public HashMap<String, String> getBuyParams(String aid, String apitoken, String type) {
        params.clear();
        params.put("aid",aid);
        params.put("desc",type);
        if(!TextUtils.isEmpty(apitoken)){
            params.put("apitoken",apitoken);
        }
        return params ;
    }
}
