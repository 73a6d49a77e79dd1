/*
 * Builds payment request parameters. Both methods clear and reuse one map, so only the latest
 * call's entries remain in it.
 */
package com.telsanix.main.mvp.moudel.activity;

import java.util.HashMap;

public class MemberActivityModel {


    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getPayParams(String apitoken, String total_fee, String buyid, String desc) {
        params.clear();
        params.put("apitoken",apitoken);
        params.put("total_fee",total_fee);
        params.put("buyid",buyid);
        params.put("desc",desc);
        return params ;
    }

    public HashMap<String, String> getPayLJParams(String apitoken, String count, String desc) {
        params.clear();
        // A fixed id value goes with every paycount request, and count is sent as paycount.
        params.put("id","jnpar_pay:creditpay");
        params.put("apitoken",apitoken);
        params.put("paycount",count);
        params.put("desc",desc);
        return params ;
    }
}
