/*
 * Maps the favourites list response. CollectFragment shows each entry's title in its row. It
 * passes the aid, catid and shoujia to JumpUtils.goActivity when that row is tapped.
 */
package com.telsanix.main.bean;

import java.util.ArrayList;

/**
 * 收藏列表：{code, data:[{aid,title,catid,shoujia}]}
 */
public class CollectListBean {
    private String code;
    /**
     * Stays null when the response omits data; CollectFragment substitutes an empty list in that
     * case.
     */
    private ArrayList<Data> data;

    public String getCode() {
        return code;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String aid;
        private String title;
        private String catid;
        private String shoujia;

        public Data() {
        }

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getCatid() {
            return catid;
        }

        public String getShoujia() {
            return shoujia;
        }
    }
}
