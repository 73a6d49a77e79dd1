/*
 * Maps a text score whose top level holds only article. Title, singer and content_y live in
 * Article. yuandiao, xuandiao, jiezou and capo sit one level deeper in GuitarproHeader. Reaching
 * capo takes getArticle().getGuitarproHeader().getCapo(), and any link can be null. Unlike
 * TextWordBean, there is no code field to check.
 */
package com.telsanix.main.bean;

/**
 * {article:{title, singer, content_y, guitarproHeader:{yuandiao, xuandiao, jiezou, capo}}}
 */
public class TextBean {
    private Article article;

    public Article getArticle() {
        return article;
    }

    public static class Article {
        private String title;
        private String singer;
        private String content_y;
        private GuitarproHeader guitarproHeader;

        public Article() {
        }

        public String getTitle() {
            return title;
        }

        public String getSinger() {
            return singer;
        }

        public String getContent_y() {
            return content_y;
        }

        public GuitarproHeader getGuitarproHeader() {
            return guitarproHeader;
        }

        public static class GuitarproHeader {
            private String yuandiao;
            private String xuandiao;
            private String jiezou;
            /**
             * Kept as text; convert it before doing any fret arithmetic.
             */
            private String capo;

            public GuitarproHeader() {
            }

            public String getYuandiao() {
                return yuandiao;
            }

            public String getXuandiao() {
                return xuandiao;
            }

            public String getJiezou() {
                return jiezou;
            }

            public String getCapo() {
                return capo;
            }
        }
    }
}
