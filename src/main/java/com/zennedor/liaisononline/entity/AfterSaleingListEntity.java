/*
 * Response model for a page of after-sale records under data.list. Each record carries its own id,
 * the order ids, afterSaleNo as a String, a nested SpuInfoBean with the product image and name, an
 * int quantity, a String type and an int audit. Everything is getter-only.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class AfterSaleingListEntity {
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
         * id identifies the record itself, while orderId and orderDetailsId point to the order
         * line it belongs to.
         */
        public static class ListBean {
            private String id;
            private String orderId;
            private String orderDetailsId;
            private String afterSaleNo;
            /**
             * This is null unless filled, so check it before reading the image or name.
             */
            private SpuInfoBean spuInfo;
            private int num;
            private String type;
            /**
             * audit is an int while type is a String, so compare each in its own form.
             */
            private int audit;

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderDetailsId() {
                return orderDetailsId;
            }

            public String getAfterSaleNo() {
                return afterSaleNo;
            }

            public SpuInfoBean getSpuInfo() {
                return spuInfo;
            }

            public int getNum() {
                return num;
            }

            public String getType() {
                return type;
            }

            public int getAudit() {
                return audit;
            }

            /**
             * Only the two product fields shown in a list row, kept apart from the record's ids.
             */
            public static class SpuInfoBean {
                private String spuImg;
                private String spuName;

                public String getSpuImg() {
                    return spuImg;
                }

                public String getSpuName() {
                    return spuName;
                }
            }
        }
    }
}
