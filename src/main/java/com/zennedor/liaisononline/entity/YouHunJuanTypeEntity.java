/*
 * Holds a response whose data is a list of id/name pairs. There are only getters, so entries keep
 * null fields unless filled from outside.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class YouHunJuanTypeEntity {

    private int code;
    private String msg;
    /**
     * Null rather than empty when never filled.
     */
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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
