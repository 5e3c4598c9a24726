/*
 * Response model for browsing history grouped by date: data.list holds one ListBean per browseDate
 * string, and each ListBean holds its BrowseLogApiVosBean entries. Entries carry product ids,
 * name, cover image, a double price and an activity image. check is the only field with a setter,
 * so it alone can change after parsing.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class BrowseLogEntity {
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
         * One day's group; browseDate stays as text and is not parsed into a date.
         */
        public static class ListBean {
            private String browseDate;
            private List<BrowseLogApiVosBean> browseLogApiVos;

            public String getBrowseDate() {
                return browseDate;
            }

            public List<BrowseLogApiVosBean> getBrowseLogApiVos() {
                return browseLogApiVos;
            }

            /**
             * One viewed product. id belongs to the log entry itself, separate from spuId and
             * skuId.
             */
            public static class BrowseLogApiVosBean {
                private String id;
                private String spuId;
                private String skuId;
                private String name;
                private String imgCover;
                /**
                 * The price is a double, so format it before display to avoid binary rounding
                 * showing.
                 */
                private double apiPrice;
                private String activityBatchImg;
                /**
                 * The selection flag starts false and is changed only through setCheck, for
                 * example when entries are marked in the list.
                 */
                private boolean check;

                public String getId() {
                    return id;
                }

                public String getSpuId() {
                    return spuId;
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

                public double getApiPrice() {
                    return apiPrice;
                }

                public String getActivityBatchImg() {
                    return activityBatchImg;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
