/*
 * Plain mutable holder with no logic; img stores an int resource id rather than an image, and
 * number is the badge count, zero until set.
 */
package com.zennedor.liaisononline.bean;

/**
 * 个人中心订单状态入口：图标资源、名称、角标数量
 */
public class OrderStatusBean {

    private int img;
    private String name;
    private int number;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
