/*
 * Status response whose data is a plain string, carried beside the usual code and message.
 */
package com.zennedor.liaisononline.entity;

public class UserBuyEntity {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
