/*
 * Holds one after-sale record response: code and msg over a data object with product, contact and
 * status fields, plus lists of step entries and log entries. Fields are read-only and keep Java
 * defaults when absent, so audit and num read 0 and the lists read null. Only the two nested entry
 * classes implement Serializable; DataBean does not, so standard serialization of a whole record
 * fails while its entries serialize alone.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;
import java.util.List;

public class SaleInfoListEntity {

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

        private String imAccid;
        private String type;
        /**
         * An int, so an absent audit reads 0 and cannot be told apart from an explicit 0.
         */
        private int audit;
        private List<AfterSaleSteps> afterSaleSteps;
        private List<LinkUpLogs> linkUpLogs;
        private String spuImg;
        private String spuName;
        private String skuSpeJson;
        /**
         * price is a double and num an int, and no total is stored: price 19.9 with num 2 gives
         * about 39.8 only when a caller multiplies them.
         */
        private double price;
        private int num;
        private String afterSaleNo;
        /**
         * Times here and in the nested entries are Strings, not parsed dates.
         */
        private String createTime;
        private String linkman;
        private String phone;
        private String address;

        public String getImAccid() {
            return imAccid;
        }

        public String getType() {
            return type;
        }

        public int getAudit() {
            return audit;
        }

        public List<AfterSaleSteps> getAfterSaleSteps() {
            return afterSaleSteps;
        }

        public List<LinkUpLogs> getLinkUpLogs() {
            return linkUpLogs;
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

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public static class AfterSaleSteps implements Serializable {

            private String info;
            private String updateTime;

            public String getInfo() {
                return info;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        /**
         * Log entry whose four fields are Strings; affix reads null when the input has none.
         */
        public static class LinkUpLogs implements Serializable {

            private String info;
            private String userType;
            private String createTime;
            private String affix;

            public String getInfo() {
                return info;
            }

            public String getUserType() {
                return userType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAffix() {
                return affix;
            }
        }
    }
}
