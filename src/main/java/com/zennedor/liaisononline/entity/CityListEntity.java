/*
 * Response envelope whose data is a list of ProvinceEntity from the picker package rather than a
 * type of its own.
 */
package com.zennedor.liaisononline.entity;

import com.zennedor.liaisononline.picker.entity.ProvinceEntity;
import java.util.List;

public class CityListEntity {
    private int code;
    private String msg;
    private List<ProvinceEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProvinceEntity> getData() {
        return data;
    }
}
