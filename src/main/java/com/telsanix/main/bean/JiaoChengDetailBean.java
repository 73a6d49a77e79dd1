/*
 * Maps one page of posts inside a tutorial section. allnum is the overall count as text, which is
 * separate from the number of entries in data on this page. Each entry's tid identifies its post.
 */
package com.telsanix.main.bean;

import java.util.List;

/**
 * 教程版块帖子列表：{code, allnum, data:[{tid,coverpath,subject,price,views}]}
 */
public class JiaoChengDetailBean {
    private String code;
    private String allnum;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getAllnum() {
        return allnum;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String tid;
        private String coverpath;
        private String subject;
        /**
         * Price is kept as text, so any numeric check or comparison needs the caller to parse it
         * first.
         */
        private String price;
        private String views;

        public Data() {
        }

        public String getTid() {
            return tid;
        }

        public String getCoverpath() {
            return coverpath;
        }

        public String getSubject() {
            return subject;
        }

        public String getPrice() {
            return price;
        }

        public String getViews() {
            return views;
        }
    }
}
