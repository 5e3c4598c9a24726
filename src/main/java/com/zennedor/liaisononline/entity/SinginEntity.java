/*
 * Holds a response of a status code, a message and a list of entries. Each entry carries one
 * signDate string, and the class exposes only getters.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class SinginEntity {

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

        /**
         * Kept as a String, so any date parsing or formatting is left to whoever reads it.
         */
        private String signDate;

        public String getSignDate() {
            return signDate;
        }
    }
}
