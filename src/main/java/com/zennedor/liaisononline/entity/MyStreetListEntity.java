/*
 * Wraps a street list whose data is the list itself. Each entry holds an area id, an area name and
 * a check flag.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class MyStreetListEntity {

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

        private String areaId;
        private String areaName;
        /**
         * check is the only field with a setter, so the selection state lives on each entry and is
         * changed in place. Toggling one entry does not touch the others.
         */
        private boolean check;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
