/*
 * Maps a video post's subject, message and attachments, where each Attachments entry holds one
 * attachment string. Reaching the first one takes
 * getData().getAttachments().get(0).getAttachment(). Callers must check for null at each level and
 * for an empty list first.
 */
package com.telsanix.main.bean;

import java.util.List;

/**
 * 视频帖详情：{code, data:{subject, message, attachments:[{attachment}]}}
 */
public class VideoDetailBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String subject;
        private String message;
        private List<Attachments> attachments;

        public Data() {
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public List<Attachments> getAttachments() {
            return attachments;
        }

        public static class Attachments {
            private String attachment;

            public Attachments() {
            }

            public String getAttachment() {
                return attachment;
            }
        }
    }
}
