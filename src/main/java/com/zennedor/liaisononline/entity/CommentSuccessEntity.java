/*
 * Holds a status code, a message and an untyped payload; with no setters or constructor, the
 * fields keep 0 and null unless something writes them reflectively.
 */
package com.zennedor.liaisononline.entity;

public class CommentSuccessEntity {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
