/*
 * Maps the tutorial-section list. Each Data entry describes one section by its fid, name, icon and
 * description. The counts threads and views stay strings, so they can be shown exactly as
 * received.
 */
package com.telsanix.main.bean;

import java.util.List;

/**
 * 教程版块列表：{code, data:[{fid,name,threads,icon,views,description}]}
 */
public class JiaoChengBean {
    private String code;
    /**
     * Declared as List rather than ArrayList, unlike CollectListBean, so whatever List
     * implementation the deserializer builds fits.
     */
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String fid;
        private String name;
        private String threads;
        private String icon;
        private String views;
        private String description;

        public Data() {
        }

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getThreads() {
            return threads;
        }

        public String getIcon() {
            return icon;
        }

        public String getViews() {
            return views;
        }

        public String getDescription() {
            return description;
        }
    }
}
