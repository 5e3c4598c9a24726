/*
 * Wraps a message list response. Its DataBean holds the entries, and each ListBean carries a
 * title, a creation time, content, an int type and an fkId, all read-only.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class MsgListEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The list stays null when never filled, so an empty response and a missing one are told
         * apart only by a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String createTime;
            private String content;
            /**
             * type is an int. An entry whose type is never filled reads as 0.
             */
            private int type;
            /**
             * fkId is kept as an opaque string alongside type; this class does not resolve it.
             */
            private String fkId;

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public int getType() {
                return type;
            }

            public String getFkId() {
                return fkId;
            }
        }
    }
}
