/*
 * Maps one page of score entries. pagenav arrives as text, so callers parse it before comparing it
 * with a page number. Every Content field is a String, including number-like ones such as viewnum
 * and shoujia. No parsing or formatting happens here.
 */
package com.telsanix.main.bean;

import java.util.ArrayList;

/**
 * 曲谱列表/搜索结果：{code, pagenav(总页数), contents:[...]}
 */
public class ContentListBean {
    private String code;
    private String pagenav;
    /**
     * Nothing here creates a default list, so this stays null when the response has no contents
     * array.
     */
    private ArrayList<Content> contents;

    public String getCode() {
        return code;
    }

    public String getPagenav() {
        return pagenav;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }

    public static class Content {
        private String aid;
        private String title;
        private String username;
        private String catid;
        private String viewnum;
        private String shoujia;
        private String tag;
        private String singer;
        private String yuandiao;
        private String summary;

        /**
         * The explicit public no-argument constructor lets a reflection-based deserializer
         * instantiate this nested class.
         */
        public Content() {
        }

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public String getCatid() {
            return catid;
        }

        public String getViewnum() {
            return viewnum;
        }

        public String getShoujia() {
            return shoujia;
        }

        public String getTag() {
            return tag;
        }

        public String getSinger() {
            return singer;
        }

        public String getYuandiao() {
            return yuandiao;
        }

        public String getSummary() {
            return summary;
        }
    }
}
