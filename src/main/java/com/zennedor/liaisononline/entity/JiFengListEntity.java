/*
 * Wraps a list response in which each ListBean entry carries info text, a creation time string, an
 * action flag and a number, all read-only.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class JiFengListEntity {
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

        /**
         * Each entry is filled as a whole; no entry is built or changed here.
         */
        public static class ListBean {
            private String info;
            /**
             * createTime stays a string; nothing in this class parses it.
             */
            private String createTime;
            /**
             * action and actionNum are stored side by side. This class does not combine them, so
             * actionNum keeps the value it was filled with whatever the flag is.
             */
            private boolean action;
            private int actionNum;

            public String getInfo() {
                return info;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isAction() {
                return action;
            }

            public int getActionNum() {
                return actionNum;
            }
        }
    }
}
