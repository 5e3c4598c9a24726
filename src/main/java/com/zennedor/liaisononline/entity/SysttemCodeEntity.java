/*
 * Holds a response whose data is one object with a single codeValue string. It is read-only, so
 * values stay null or 0 unless filled from outside.
 */
package com.zennedor.liaisononline.entity;

public class SysttemCodeEntity {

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
         * A string, so any numeric meaning is up to the caller.
         */
        private String codeValue;

        public String getCodeValue() {
            return codeValue;
        }
    }
}
