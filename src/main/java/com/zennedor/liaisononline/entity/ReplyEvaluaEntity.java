/*
 * Holds a paged list response whose entries carry a headImg, nickname, createTime and content, all
 * as Strings read through getters. createTime stays text, so sorting by it compares characters,
 * not times.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ReplyEvaluaEntity {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headImg;
            private String nickname;
            private String createTime;
            private String content;

            public String getHeadImg() {
                return headImg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
