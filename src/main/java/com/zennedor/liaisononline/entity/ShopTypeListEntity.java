/*
 * Response envelope whose data is a list of DataBean type entries, each with an id, name, int
 * level, pid, a check flag and a child list of the same DataBean type, so the entries form a tree.
 * id, name, level and check have setters; pid and the child list do not.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ShopTypeListEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private int level;
        private String pid;
        /**
         * Reuses DataBean itself, so nothing stops nesting deeper than one level. Recursive walks
         * need a null check here, since the field stays null when never assigned.
         */
        private List<DataBean> merchantSpuTypeLevel2Vos;
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getPid() {
            return pid;
        }

        public List<DataBean> getMerchantSpuTypeLevel2Vos() {
            return merchantSpuTypeLevel2Vos;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
