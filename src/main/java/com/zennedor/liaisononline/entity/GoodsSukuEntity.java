/*
 * Wraps a status code, a message and a SKU block made of one string and a SkuVosEntity list.
 * GoodsInfoEntity.DataBean carries the same pair, so code that reads one can read the other.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class GoodsSukuEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Not parsed here; it is null when absent.
         */
        private String speJsonListValue;
        private List<SkuVosEntity> skuVos;

        public String getSpeJsonListValue() {
            return speJsonListValue;
        }

        public List<SkuVosEntity> getSkuVos() {
            return skuVos;
        }
    }
}
