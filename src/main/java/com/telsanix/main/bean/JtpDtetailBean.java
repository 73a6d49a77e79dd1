/*
 * Maps an article detail response made of nested Data and Video objects, all filled by
 * deserialization since none has setters. Data keeps content and content_y as two separate
 * strings, next to the svgs list and an optional video. Any nested object stays null if the
 * response leaves it out. Check each level before chaining calls such as
 * getData().getVideo().getAttachurl().
 */
package com.telsanix.main.bean;

import java.util.List;

/**
 * 文章详情：{code, data:{hideshow,username,title,viewnum,content,content_y,svgs:[],video:{attachurl}}}
 */
public class JtpDtetailBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String hideshow;
        private String username;
        private String title;
        private String viewnum;
        private String content;
        private String content_y;
        /**
         * Nothing here initialises this list, so it stays null unless the response supplies it.
         */
        private List<String> svgs;
        private Video video;

        public Data() {
        }

        public String getHideshow() {
            return hideshow;
        }

        public String getUsername() {
            return username;
        }

        public String getTitle() {
            return title;
        }

        public String getViewnum() {
            return viewnum;
        }

        public String getContent() {
            return content;
        }

        public String getContent_y() {
            return content_y;
        }

        public List<String> getSvgs() {
            return svgs;
        }

        public Video getVideo() {
            return video;
        }

        public static class Video {
            private String attachurl;

            public Video() {
            }

            public String getAttachurl() {
                return attachurl;
            }
        }
    }
}
