/*
 * Wraps a status code, a message and a list of named entries, each tied to a streetId. Only the
 * entries can be changed: name and check have setters, so callers can relabel an entry or toggle
 * its flag in place while the ids stay as delivered.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class CommunityArearEntity {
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
         * Null when never filled. The getter hands back the stored list itself, so changes to it
         * are seen by every holder of this DataBean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String streetId;
            /**
             * False on a fresh instance unless the incoming data sets it. setCheck changes only
             * this entry, so a caller that wants a single selection across the list must clear the
             * other entries itself.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStreetId() {
                return streetId;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
