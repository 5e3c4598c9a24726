/*
 * Wraps a response of a code, a message and a list of plain strings, all read-only. A list that is
 * never filled stays null.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class HotWortEntity {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
