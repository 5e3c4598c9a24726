/*
 * Response model for a product list under data.list. Each ListBean carries id, skuId, name, cover
 * image, a double price, comment and sales counts, and an activity image. Only name can be changed
 * after parsing.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class CallGoodsEntity {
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

        /**
         * One product row. Its counts are ints that start at zero when absent, unlike the String
         * fields, which start as null.
         */
        public static class ListBean {
            private String id;
            private String skuId;
            private String name;
            private String imgCover;
            /**
             * The price is a double, so format it before display to avoid binary rounding showing.
             */
            private double apiPrice;
            private int commentCount;
            private int sellCount;
            private String activityBatchImg;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getName() {
                return name;
            }

            /**
             * name is the only writable field, which lets a caller change the label in place.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getImgCover() {
                return imgCover;
            }

            public double getApiPrice() {
                return apiPrice;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getSellCount() {
                return sellCount;
            }

            public String getActivityBatchImg() {
                return activityBatchImg;
            }
        }
    }
}
