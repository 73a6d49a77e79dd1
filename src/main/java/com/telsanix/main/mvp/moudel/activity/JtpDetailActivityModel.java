/*
 * Builds signed parameters for a detail request. getParams clears and refills one shared map, so a
 * map returned earlier changes on the next call.
 */
package com.telsanix.main.mvp.moudel.activity;

import com.telsanix.main.constant.Constant;
import com.telsanix.main.utils.Md5Utils;
import com.telsanix.main.utils.SystemUtil;

import java.util.HashMap;

/**
 * ClassName: JtpDetailActivityModel - 经推荐详情请求参数Model
 * Function: 经推荐详情请求参数Model
 */
public class JtpDetailActivityModel {

    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getParams(String id) {
        //当前时间戳（秒）
        String timesta = System.currentTimeMillis()/1000+"";
        // Signs aid + seconds + Constant.APIKEY in that order: 1,234,567 ms gives "1234", so aid
        // "7" hashes "71234" followed by the key.
        String sign = Md5Utils.getMd5Code(id+timesta+Constant.APIKEY);

        SystemUtil.print("##########aid:"+id);
        SystemUtil.print("##########timestamp:"+timesta);
        SystemUtil.print("##########sign:"+sign);

        params.clear();
        params.put("aid",id);
        params.put("timestamp",timesta);
        params.put("sign",sign);
        return params ;
    }
}
