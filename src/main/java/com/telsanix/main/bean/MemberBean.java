/*
 * Maps member status. The points count sits four levels down, at
 * getData().getExtcredit().getExtcredits3().getCount(), and any level is null if the response
 * omits it. groupid and groupexpiry stay strings exactly as received.
 */
package com.telsanix.main.bean;

/**
 * 会员信息：{code, data:{groupid, groupexpiry, extcredit:{extcredits3:{count}}}}
 */
public class MemberBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String groupid;
        private String groupexpiry;
        private Extcredit extcredit;

        public Data() {
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupexpiry() {
            return groupexpiry;
        }

        public Extcredit getExtcredit() {
            return extcredit;
        }

        public static class Extcredit {
            /**
             * Each JSON level gets its own class, so the path extcredit.extcredits3.count maps
             * field by field onto these nested types.
             */
            private Extcredits3 extcredits3;

            public Extcredit() {
            }

            public Extcredits3 getExtcredits3() {
                return extcredits3;
            }

            public static class Extcredits3 {
                private String count;

                public Extcredits3() {
                }

                public String getCount() {
                    return count;
                }
            }
        }
    }
}
