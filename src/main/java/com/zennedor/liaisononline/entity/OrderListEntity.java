/*
 * Holds a paged order list response. The top level has a code and a msg, and a data object whose
 * list has one entry per order; each entry carries nested finance records and detail entries.
 * Every field is private and these classes offer getters only, so nothing here ever assigns a
 * value. The fields can only be filled from outside by reflective field access, and any field
 * missing from the input keeps its Java default (0, false, 0.0f or null). Check getData() and
 * getList() for null before walking the tree.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class OrderListEntity {

    /**
     * Reads 0 when the input has no code, so an absent code cannot be told apart from an explicit
     * 0.
     */
    private int code;
    private String msg;
    /**
     * Null when the input has no data object, and getData() returns it unchanged.
     */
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
         * Null rather than empty when absent. The getter returns this same list object, so a
         * caller that edits it edits the entity too.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String merchantId;
            private String merchantName;
            private String level;
            private int payStatus;
            private String payPlatform;
            private String payWay;
            private String cancelAudit;
            /**
             * These amounts are float, which keeps about seven significant digits: 0.1f widened to
             * double reads 0.10000000149011612, so sums and comparisons carry that rounding.
             */
            private float payMoney;
            private float freightMoney;
            private float payMoneyFirstParagraph;
            private float payMoneyBalancePayment;
            private boolean canDownPayment;
            private int cartClearingSpuNum;
            private String cartClearingSpuJson;
            /**
             * The element type is the top-level OrderListEntity.DetailsApiVos, not a class nested
             * in ListBean.
             */
            private List<DetailsApiVos> detailsApiVos;
            /**
             * The three finance records share one type and each may be null on its own. Nothing
             * here ties a record to its matching putFinance flag below.
             */
            private FinanceBean financeAdvance;
            private FinanceBean financeFirstParagraph;
            private FinanceBean financeBalancePayment;
            private boolean putFinanceAdvance;
            private boolean putFinanceFirstParagraph;
            private boolean putFinanceBalancePayment;

            public String getId() {
                return id;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getLevel() {
                return level;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public String getPayPlatform() {
                return payPlatform;
            }

            public String getPayWay() {
                return payWay;
            }

            public String getCancelAudit() {
                return cancelAudit;
            }

            public float getPayMoney() {
                return payMoney;
            }

            public float getFreightMoney() {
                return freightMoney;
            }

            public float getPayMoneyFirstParagraph() {
                return payMoneyFirstParagraph;
            }

            public float getPayMoneyBalancePayment() {
                return payMoneyBalancePayment;
            }

            public boolean isCanDownPayment() {
                return canDownPayment;
            }

            public int getCartClearingSpuNum() {
                return cartClearingSpuNum;
            }

            public String getCartClearingSpuJson() {
                return cartClearingSpuJson;
            }

            public List<DetailsApiVos> getDetailsApiVos() {
                return detailsApiVos;
            }

            public FinanceBean getFinanceAdvance() {
                return financeAdvance;
            }

            public FinanceBean getFinanceFirstParagraph() {
                return financeFirstParagraph;
            }

            public FinanceBean getFinanceBalancePayment() {
                return financeBalancePayment;
            }

            public boolean isPutFinanceAdvance() {
                return putFinanceAdvance;
            }

            public boolean isPutFinanceFirstParagraph() {
                return putFinanceFirstParagraph;
            }

            public boolean isPutFinanceBalancePayment() {
                return putFinanceBalancePayment;
            }

            /**
             * One shape serves all three finance fields of an order. status is an int and reads 0
             * when absent.
             */
            public static class FinanceBean {

                private String id;
                private int status;
                private String cert;
                private String auditReason;

                public String getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }

                public String getCert() {
                    return cert;
                }

                public String getAuditReason() {
                    return auditReason;
                }
            }
        }
    }

    /**
     * Declared directly in OrderListEntity, so it is referenced as OrderListEntity.DetailsApiVos
     * even though only ListBean uses it.
     */
    public static class DetailsApiVos {

        private String id;

        public String getId() {
            return id;
        }
    }
}
