/*
 * Wraps a status code, a message and one page of item entries, plus an isLastPage flag. A caller
 * reading pages in turn can use the flag to stop requesting more. Each entry may carry its own SKU
 * list, using the SkuVosEntity type shared with the product-detail entities.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class GiveGoodsListEntity {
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
         * Defaults to false, so when the flag is absent a caller sees more pages as remaining.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        /**
         * Named isIsLastPage because the field name begins with is.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String skuId;
            private String name;
            private String giveName;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            /**
             * An int, not a boolean, and this class gives its values no meaning. Readers compare
             * it against whatever values they expect.
             */
            private int merchantGiveSoldOut;
            /**
             * A String this class does not parse; it is null when absent.
             */
            private String speJsonListValue;
            /**
             * Uses the SkuVosEntity type shared with GoodsSukuEntity and GoodsInfoEntity. It is
             * null when absent.
             */
            private List<SkuVosEntity> skuVos;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter on an entry. It changes the name in place and leaves every other
             * field as delivered.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getGiveName() {
                return giveName;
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

            public int getMerchantGiveSoldOut() {
                return merchantGiveSoldOut;
            }

            public String getSpeJsonListValue() {
                return speJsonListValue;
            }

            public List<SkuVosEntity> getSkuVos() {
                return skuVos;
            }
        }
    }
}
