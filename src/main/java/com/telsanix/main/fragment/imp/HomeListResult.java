/*
 * Parsed response for the home list: a status code and a data block that holds a total and rows in
 * either data or list; NewHomeFragment reads data, and NewHomeFragmentCopy reads list.
 */
package com.telsanix.main.fragment.imp;

import java.util.List;

public class HomeListResult {
    private int code;
    private HomeListResultData data;

    public int getCode() {
        return code;
    }

    public HomeListResultData getData() {
        return data;
    }

    public static class HomeListBean {
        private String id;
        public String title;
        public String zuozhe;
        private String geshou;
        private String yuandiao;
        public String description;

        public String getCate_id(){
            return id;
        }
        /**
         * Builds the singer label and adds the key only when yuandiao is non-null; geshou "A" with
         * yuandiao "C" gives 歌手:A  调式:C, while a null geshou appears as the text null.
         */
        public String getGeshouAndDiao() {
            String content = "歌手:" + geshou;
            if (yuandiao != null) {
                return content + "  调式:" + yuandiao;
            }
            return content;
        }

    }

    public static class HomeListResultData {
        private int total;
        private List<HomeListBean> data;
        private List<HomeListBean> list;

        public int getTotal() {
            return total;
        }

        public List<HomeListBean> getData() {
            return data;
        }
        public List<HomeListBean> getList() {
            return list;
        }

    }
}
