/*
 * Wraps one page of home menu entries as a list, which is null until setList is called.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class HomeMenuPageEntity {
    private List<HomeMenuEntity> list;

    public List<HomeMenuEntity> getList() {
        return list;
    }

    public void setList(List<HomeMenuEntity> list) {
        this.list = list;
    }
}
