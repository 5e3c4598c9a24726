/*
 * Read-only holder for a response whose data wraps one list of product rows. Each row carries ids,
 * a name, two image paths, two prices, and sold-out and remind fields. There are no setters, so
 * every field keeps its Java default (0, 0.0, false or null) unless something outside the class
 * fills it.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class SkillListEntity {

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
         * Stays null if it is never filled, so a reader must check it before iterating.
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
             * Both prices are held as doubles, and formatting them for display is left to the
             * reader of this object.
             */
            private double apiPrice;
            private double marketPrice;
            /**
             * soldOut and remindCount are ints, and remind is a separate boolean with its own
             * remindId string. Nothing here keeps these three in step with each other.
             */
            private int soldOut;
            private int remindCount;
            private boolean remind;
            private String remindId;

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

            public int getSoldOut() {
                return soldOut;
            }

            public int getRemindCount() {
                return remindCount;
            }

            public boolean isRemind() {
                return remind;
            }

            public String getRemindId() {
                return remindId;
            }
        }
    }
}
