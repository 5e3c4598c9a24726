/*
 * Wraps a status code, a message and a list of DeliveryWayEntity items placed directly in data,
 * with no block in between. The list is null when not filled.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class DeliveryListEntity {
    private int code;
    private String msg;
    private List<DeliveryWayEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DeliveryWayEntity> getData() {
        return data;
    }
}
