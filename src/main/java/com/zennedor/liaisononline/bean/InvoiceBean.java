/*
 * Mutable pair of strings for one invoice detail row, with the label in title and its value in
 * info; both are null until set.
 */
package com.zennedor.liaisononline.bean;

/**
 * 发票信息的一行：标题与内容
 */
public class InvoiceBean {

    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
