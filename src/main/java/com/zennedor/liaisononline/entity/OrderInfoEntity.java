/*
 * Models one order detail response. The DataBean holds the order identity and times, payment
 * status, three finance records each with a boolean beside it, shipping and merchant details, the
 * item lines, an invoice and an express log. It also carries delivery strings and money amounts
 * split between doubles and floats. Every field is read-only and none is derived from another
 * here. Unfilled references (finance records, invoiceVo, lists) stay null, so a caller checks each
 * before reading into it.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class OrderInfoEntity {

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

        private String id;
        private String orderNo;
        private String orderGroupNo;
        private String createTime;
        private String payTime;
        private String payPlatform;
        private String payWay;
        /**
         * payStatus is an int, and an order whose status is never filled reads as 0.
         */
        private int payStatus;
        /**
         * cancelAudit is kept as a string, not a number or flag.
         */
        private String cancelAudit;
        /**
         * cartClearingVoJson stays an unparsed string; this class does not turn it into objects.
         */
        private String cartClearingVoJson;
        /**
         * One FinanceBean type serves all three finance fields, so the same reading code applies
         * to each, and any of them can be null.
         */
        private FinanceBean financeAdvance;
        private FinanceBean financeFirstParagraph;
        private FinanceBean financeBalancePayment;
        /**
         * Each boolean here is stored beside the matching FinanceBean, but this class does not tie
         * one to the other, so a true flag can sit next to a null record.
         */
        private boolean putFinanceAdvance;
        private boolean putFinanceFirstParagraph;
        private boolean putFinanceBalancePayment;
        private String shippingName;
        private String shippingPhone;
        private String shippingAddress;
        private String merchantName;
        private String level;
        private String remark;
        /**
         * Item lines are OrderDetailsBean entries, and each can carry after-sale and give details
         * of its own.
         */
        private List<OrderDetailsBean> orderDetails;
        private InvoiceVo invoiceVo;
        /**
         * The element type is declared inside OrderDetailsBean, but this list belongs to the order
         * as a whole, not to any one line.
         */
        private List<OrderDetailsBean.ExpressLogs> expressLogs;
        private String deliveryType;
        private String deliveryNo;
        private String deliveryComName;
        private String courierName;
        private String courierPhone;
        private String distributionWay;
        /**
         * spuMoney, ticketMoney, discount and integralMoney are doubles, while the amounts from
         * freightMoney on are floats. Mixing the two in arithmetic widens the floats to double.
         */
        private double spuMoney;
        private double ticketMoney;
        private double discount;
        private double integralMoney;
        private float freightMoney;
        private float payMoney;
        /**
         * The first and balance payment amounts are stored apart from payMoney, and this class
         * does not check that they add up to it.
         */
        private float payMoneyFirstParagraph;
        private float payMoneyBalancePayment;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderGroupNo() {
            return orderGroupNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayPlatform() {
            return payPlatform;
        }

        public String getPayWay() {
            return payWay;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getCancelAudit() {
            return cancelAudit;
        }

        public String getCartClearingVoJson() {
            return cartClearingVoJson;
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

        public String getShippingName() {
            return shippingName;
        }

        public String getShippingPhone() {
            return shippingPhone;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getLevel() {
            return level;
        }

        public String getRemark() {
            return remark;
        }

        public List<OrderDetailsBean> getOrderDetails() {
            return orderDetails;
        }

        public InvoiceVo getInvoiceVo() {
            return invoiceVo;
        }

        public List<OrderDetailsBean.ExpressLogs> getExpressLogs() {
            return expressLogs;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public String getDeliveryComName() {
            return deliveryComName;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getCourierPhone() {
            return courierPhone;
        }

        public String getDistributionWay() {
            return distributionWay;
        }

        public double getSpuMoney() {
            return spuMoney;
        }

        public double getTicketMoney() {
            return ticketMoney;
        }

        public double getDiscount() {
            return discount;
        }

        public double getIntegralMoney() {
            return integralMoney;
        }

        public float getFreightMoney() {
            return freightMoney;
        }

        public float getPayMoney() {
            return payMoney;
        }

        public float getPayMoneyFirstParagraph() {
            return payMoneyFirstParagraph;
        }

        public float getPayMoneyBalancePayment() {
            return payMoneyBalancePayment;
        }

        /**
         * status is an int, so an unfilled record reads as 0. cert and auditReason stay null until
         * filled.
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

        /**
         * The invoice holds personal and company fields side by side, plus a nested InvoiceMajor
         * that stays null when never filled.
         */
        public static class InvoiceVo {

            private String type;
            private String property;
            private String name;
            private String phone;
            private String address;
            private String comName;
            private String comDiscern;
            private InvoiceMajor invoiceMajor;

            public String getType() {
                return type;
            }

            public String getProperty() {
                return property;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getComName() {
                return comName;
            }

            public String getComDiscern() {
                return comDiscern;
            }

            public InvoiceMajor getInvoiceMajor() {
                return invoiceMajor;
            }

            /**
             * Holds the four registration and bank strings of an invoice, read-only.
             */
            public static class InvoiceMajor {

                private String registerAddress;
                private String registerPhone;
                private String depositBank;
                private String bankAccount;

                public String getRegisterAddress() {
                    return registerAddress;
                }

                public String getRegisterPhone() {
                    return registerPhone;
                }

                public String getDepositBank() {
                    return depositBank;
                }

                public String getBankAccount() {
                    return bankAccount;
                }
            }
        }

        public static class OrderDetailsBean {

            private String id;
            private String spuId;
            private String skuId;
            private String spuImg;
            private String spuName;
            private String skuSpeJson;
            /**
             * price is a float per unit. This class does not multiply it by num, so a line total
             * is computed by the reader.
             */
            private float price;
            private int num;
            /**
             * canAfterSale and afterSale are separate flags, and afterSaleId is a third
             * independent field; nothing here keeps the three consistent.
             */
            private boolean canAfterSale;
            private boolean afterSale;
            private String afterSaleId;
            /**
             * activityType is a string, and this class attaches no meaning to its values.
             */
            private String activityType;
            private String merchantGiveName;
            private String merchantGiveSpuId;
            private String merchantGiveSkuId;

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

            public String getSkuSpeJson() {
                return skuSpeJson;
            }

            public float getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public boolean isCanAfterSale() {
                return canAfterSale;
            }

            public boolean isAfterSale() {
                return afterSale;
            }

            public String getAfterSaleId() {
                return afterSaleId;
            }

            public String getActivityType() {
                return activityType;
            }

            public String getMerchantGiveName() {
                return merchantGiveName;
            }

            public String getMerchantGiveSpuId() {
                return merchantGiveSpuId;
            }

            public String getMerchantGiveSkuId() {
                return merchantGiveSkuId;
            }

            /**
             * Each log entry is a creation time string and a node string, kept in the order of the
             * list; this class does not sort it.
             */
            public static class ExpressLogs {

                private String createTime;
                private String node;

                public String getCreateTime() {
                    return createTime;
                }

                public String getNode() {
                    return node;
                }
            }
        }
    }
}
