/*
 * Generic response wrapper holding a code, a message and a payload of any type T, all read-only,
 * so one class can carry any payload shape.
 */
package com.zennedor.liaisononline.entity;

public class HttpBaseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
