/*
 * Wraps a status code, a message and a list of shop entries, each with its own nested list of
 * product rows. The only setter is setName on a shop, so once filled, the tree can change only by
 * renaming a shop. A caller reads shop fields first and then walks spuMerchantCommunityApiVos for
 * the products of that shop.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class CommunityShopEntity {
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
            private String name;
            private String address;
            /**
             * The getter is named isIsPickUp because the field itself begins with is. Renaming
             * either one changes the accessor name that callers use.
             */
            private boolean isPickUp;
            /**
             * Stored as a float, so it keeps about seven significant digits. When the value is
             * absent it reads as 0, which looks the same as a real score of zero.
             */
            private float score;
            /**
             * A count kept apart from spuMerchantCommunityApiVos. Nothing ties it to that list's
             * size, so the two can differ.
             */
            private int spuCount;
            /**
             * Null when absent rather than empty, so check for null before iterating.
             */
            private List<SpuMerchantCommunityApiVosBean> spuMerchantCommunityApiVos;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public boolean isIsPickUp() {
                return isPickUp;
            }

            public float getScore() {
                return score;
            }

            public int getSpuCount() {
                return spuCount;
            }

            public List<SpuMerchantCommunityApiVosBean> getSpuMerchantCommunityApiVos() {
                return spuMerchantCommunityApiVos;
            }

            /**
             * One product row inside a shop. Every field is read-only here and has no link back to
             * its shop.
             */
            public static class SpuMerchantCommunityApiVosBean {
                private String id;
                private String skuId;
                private String name;
                private String imgCover;
                /**
                 * apiPrice and marketPrice are doubles, so sums such as 0.1 + 0.2 give
                 * 0.30000000000000004. Round or format them before showing or comparing.
                 */
                private double apiPrice;
                private double marketPrice;
                private String underwayActivity;
                private String activityBatchImg;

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

                public double getApiPrice() {
                    return apiPrice;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public String getUnderwayActivity() {
                    return underwayActivity;
                }

                public String getActivityBatchImg() {
                    return activityBatchImg;
                }
            }
        }
    }
}
