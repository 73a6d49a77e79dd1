/*
 * Maps the search ranking, with the same code and pagenav shape as ContentListBean. Each entry
 * carries only a keywd string, and contents stays null when absent.
 */
package com.telsanix.main.bean;

import java.util.List;

/**
 * 搜索排行：{code, pagenav, contents:[{keywd}]}
 */
public class PaiHangBean {
    private String code;
    private String pagenav;
    private List<Content> contents;

    public String getCode() {
        return code;
    }

    public String getPagenav() {
        return pagenav;
    }

    public List<Content> getContents() {
        return contents;
    }

    public static class Content {
        private String keywd;

        public Content() {
        }

        public String getKeywd() {
            return keywd;
        }
    }
}
