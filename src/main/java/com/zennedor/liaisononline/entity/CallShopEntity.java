/*
 * Response model for a list of shops under data.list. Each ListBean has an id, a logo, a combined
 * name-and-level string, a pick-up flag, and collection and product counts. Everything is
 * getter-only.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class CallShopEntity {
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
            private String logo;
            /**
             * Name and level arrive already joined in a single String, so there are no separate
             * fields to show them on their own.
             */
            private String nameAndLevelStr;
            private boolean isPickUp;
            private int collectCount;
            private int spuCount;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getNameAndLevelStr() {
                return nameAndLevelStr;
            }

            /**
             * The doubled prefix comes from prepending "is" to the field name isPickUp.
             */
            public boolean isIsPickUp() {
                return isPickUp;
            }

            public int getCollectCount() {
                return collectCount;
            }

            public int getSpuCount() {
                return spuCount;
            }
        }
    }
}
