/*
 * Response envelope holding an integer code, a message and a data object. The data object's list
 * has one ListBean per result, each with ids, a name, image strings, prices, counts and
 * SkuVosEntity options. No field has a setter, so the shown code only reads these values. Numeric
 * and boolean fields read 0 or false when never assigned.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class SearchGoodsEntity {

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
         * Null when never assigned, so a missing list and an empty result are different cases for
         * the caller.
         */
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
             * apiPrice and marketPrice are doubles, so a value such as 0.1 is held as a binary
             * approximation and sums can drift slightly; round before showing or comparing them.
             */
            private double apiPrice;
            private double marketPrice;
            private int sellCount;
            private List<String> moneyOffStrs;
            private String speJsonListValue;
            private List<SkuVosEntity> skuVos;
            private int commentCount;
            private boolean collect;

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

            public int getSellCount() {
                return sellCount;
            }

            public List<String> getMoneyOffStrs() {
                return moneyOffStrs;
            }

            public String getSpeJsonListValue() {
                return speJsonListValue;
            }

            public List<SkuVosEntity> getSkuVos() {
                return skuVos;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public boolean isCollect() {
                return collect;
            }
        }
    }
}
