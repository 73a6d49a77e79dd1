/*
 * Maps the score-request list. Unlike most beans here, code is an int and is compared numerically,
 * while total stays a string. Keywords sit under data.lists as Lst entries.
 */
package com.telsanix.main.bean;

import java.util.ArrayList;

/**
 * 求谱列表：{code, data:{total, lists:[{keywd}]}}
 */
public class OfferBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String total;
        private ArrayList<Lst> lists;

        public Data() {
        }

        public String getTotal() {
            return total;
        }

        public ArrayList<Lst> getLists() {
            return lists;
        }

        public static class Lst {
            private String keywd;

            public Lst() {
            }

            public String getKeywd() {
                return keywd;
            }
        }
    }
}
