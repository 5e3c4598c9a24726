/*
 * Holds a paged goods list response. The top level has a code and a msg, and the data object's
 * list has one entry per goods item, with prices, image references, money-off strings, a spec
 * string and a list of SkuVosEntity. All fields are read-only through getters and keep Java
 * defaults when absent.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class PromotionGoodsEntity {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String skuId;
            private String name;
            private String imgCover;
            private String activityBatchImg;
            /**
             * apiPrice and marketPrice are separate doubles. Nothing here derives one from the
             * other or checks which is larger.
             */
            private double apiPrice;
            private double marketPrice;
            private List<String> merchantMoneyOffs;
            private String speJsonListValue;
            /**
             * SkuVosEntity resolves without an import and is not nested here, so it belongs to
             * this same package.
             */
            private List<SkuVosEntity> skuVos;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getName() {
                return name;
            }

            public String getImgCover() {
                return imgCover;
            }

            public String getActivityBatchImg() {
                return activityBatchImg;
            }

            public double getApiPrice() {
                return apiPrice;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public List<String> getMerchantMoneyOffs() {
                return merchantMoneyOffs;
            }

            public String getSpeJsonListValue() {
                return speJsonListValue;
            }

            public List<SkuVosEntity> getSkuVos() {
                return skuVos;
            }
        }
    }
}
