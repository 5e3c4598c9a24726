/*
 * Paged response envelope: code, message, and a data object with an isLastPage flag and a list of
 * ListBean entries. Each entry has an id, logo, a combined name-and-level string, address, a float
 * score, spuCount, moneyOffStrs and a pick-up flag. Only getters exist, so the shown code never
 * changes these values.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ShearchShopEntity {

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
         * Read through isIsLastPage. It is false both before the last page and when the field was
         * never set, so false on its own does not prove more pages exist.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String logo;
            private String nameAndLevelStr;
            private String address;
            private float score;
            private int spuCount;
            private List<String> moneyOffStrs;
            private boolean isPickUp;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getNameAndLevelStr() {
                return nameAndLevelStr;
            }

            public String getAddress() {
                return address;
            }

            public float getScore() {
                return score;
            }

            public int getSpuCount() {
                return spuCount;
            }

            public List<String> getMoneyOffStrs() {
                return moneyOffStrs;
            }

            public boolean isIsPickUp() {
                return isPickUp;
            }
        }
    }
}
