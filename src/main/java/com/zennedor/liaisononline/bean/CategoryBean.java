/*
 * Filter dialog option built either from a position index or from a string id; the field the
 * chosen constructor skips stays 0 or null.
 */
package com.zennedor.liaisononline.bean;

/**
 * 筛选弹窗的选项：type 1 商铺分类，2 排序
 */
public class CategoryBean {

    private String name;
    private String id;
    private int index;
    private int type;

    public CategoryBean(String name, int index, int type) {
        this.name = name;
        this.index = index;
        this.type = type;
    }

    public CategoryBean(String name, String id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }
}
