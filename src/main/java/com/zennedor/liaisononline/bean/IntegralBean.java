/*
 * Plain holder for one points-summary row: a name, a price stored as a String rather than a
 * number, and an int type that selects which sign is shown.
 */
package com.zennedor.liaisononline.bean;

/**
 * 积分汇总行：type 1 显示“+”，其它显示“-”
 */
public class IntegralBean {

    private String name;
    private String price;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
