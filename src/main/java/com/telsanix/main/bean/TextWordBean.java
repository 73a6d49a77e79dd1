/*
 * Maps the text-score detail response. code is an int, and data is a WordBean whose fields are
 * public, so callers read them directly without getters.
 */
package com.telsanix.main.bean;

/**
 * 文本谱详情：{code, msg, data:{content,title,geshou,xuandiao,yuandiao,rhythm,speed,capo}}
 */
public class TextWordBean {
    private int code;
    private String msg;
    private WordBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WordBean getData() {
        return data;
    }

    public static class WordBean {
        /**
         * Public and mutable, unlike the private, getter-only fields of the other beans.
         */
        public String content;
        public String title;
        public String geshou;
        public String xuandiao;
        public String yuandiao;
        public String rhythm;
        public String speed;
        public String capo;

        public WordBean() {
        }
    }
}
