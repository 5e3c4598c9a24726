/*
 * Response model for a list grouped by merchant: code and msg, then data.list, whose entries each
 * carry a merchant's id, name and level plus a list of order-detail lines. The nesting runs
 * DataBean, then ListBean, then AfterSaleApplyForDetailsVosBean. Every level is getter-only, and
 * each nested class is static, so it can be created without an outer instance.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class AfterListEntity {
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

    /**
     * Wrapper whose only content is the merchant list.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One merchant group. merchantLevel is a String, not a number, so compare it as text.
         */
        public static class ListBean {
            private String merchantId;
            private String merchantName;
            private String merchantLevel;
            /**
             * The lines under this merchant; this is null unless filled, so guard it before
             * iterating.
             */
            private List<AfterSaleApplyForDetailsVosBean> afterSaleApplyForDetailsVos;

            public String getMerchantId() {
                return merchantId;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantLevel() {
                return merchantLevel;
            }

            public List<AfterSaleApplyForDetailsVosBean> getAfterSaleApplyForDetailsVos() {
                return afterSaleApplyForDetailsVos;
            }

            /**
             * One order line: orderId together with orderDetailsId locates it, and spuId with
             * skuId names the product and its variant. buyNum is the quantity as an int, and
             * createTime is kept as text rather than a parsed date.
             */
            public static class AfterSaleApplyForDetailsVosBean {
                private String orderId;
                private String orderDetailsId;
                private String spuId;
                private String skuId;
                private String spuImg;
                private String spuName;
                private int buyNum;
                private String createTime;
                /**
                 * The only int besides buyNum; its unit is whatever the response supplies, and no
                 * conversion happens here.
                 */
                private int sellAfterSaleTime;

                public String getOrderId() {
                    return orderId;
                }

                public String getOrderDetailsId() {
                    return orderDetailsId;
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

                public int getBuyNum() {
                    return buyNum;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getSellAfterSaleTime() {
                    return sellAfterSaleTime;
                }
            }
        }
    }
}
