/*
 * Wraps a status code, a message and a list of order line items. Each item carries product, SKU,
 * order-detail and comment identifiers along with a quantity, a status int and a price. All fields
 * are read-only here, so callers use the list as delivered.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class EvaluaGoodsListEntity {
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
            private String spuId;
            private String skuId;
            private String spuImg;
            private String spuName;
            /**
             * The quantity as an int; it reads 0 when absent.
             */
            private int num;
            /**
             * Kept as a String rather than a boolean or number, so callers compare it as text. It
             * is null when absent.
             */
            private String addToComment;
            private int payStatus;
            /**
             * Null when no value was delivered, so check it before using it as an id.
             */
            private String commentId;
            private String orderDetailsId;
            /**
             * A single String that this class does not parse. Any structure inside it is for the
             * reader to decode, and the value may be null.
             */
            private String skuSpeJson;
            /**
             * A float, so a price like 19.99 is stored only approximately (the nearest float is
             * about 19.9899998). Round before display or summing.
             */
            private float price;

            public String getId() {
                return id;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getSpuImg() {
                return spuImg;
            }

            public String getSpuName() {
                return spuName;
            }

            public int getNum() {
                return num;
            }

            public String getAddToComment() {
                return addToComment;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getOrderDetailsId() {
                return orderDetailsId;
            }

            public String getSkuSpeJson() {
                return skuSpeJson;
            }

            public float getPrice() {
                return price;
            }
        }
    }
}
