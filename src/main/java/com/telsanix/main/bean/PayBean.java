/*
 * Maps the order response: Data carries the order number plus the parameters a WeChat PayReq
 * needs, each kept as a String.
 */
package com.telsanix.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单返回：data 为订单号和微信 PayReq 参数
 */
public class PayBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String out_trade_no;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword, so the JSON key of that name is bound to packageValue
         * through Gson's SerializedName. Renaming the field leaves the key unchanged, but the
         * annotation value must stay "package".
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public Data() {
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
