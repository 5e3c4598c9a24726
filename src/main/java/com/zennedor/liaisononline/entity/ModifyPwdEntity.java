/*
 * Reads a response that has only a code and a message, with no payload.
 */
package com.zennedor.liaisononline.entity;

public class ModifyPwdEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
