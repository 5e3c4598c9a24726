/*
 * Response envelope with code, msg and a list of AddressEntity in data; data stays null unless it
 * is filled.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class AddressListEntity {
    private int code;
    private String msg;
    private List<AddressEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AddressEntity> getData() {
        return data;
    }
}
