/*
 * Plain mutable holder for one payment option; img is an int resource id rather than an image,
 * while name and info are free text, null until set.
 */
package com.zennedor.liaisononline.bean;

/**
 * 支付方式：图标资源、名称、说明
 */
public class PayBean {

    private int img;
    private String name;
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
