/*
 * Response envelope whose data groups five lists: items in an activity time, tickets, group items,
 * give items and promotion items, each typed by its own nested bean. The item beans share ids,
 * images and prices, plus spec strings and SkuVosEntity options where present. TicketApiVosBean
 * instead has a color, a denomination, a sill and a hasLog flag. Every field is read-only except
 * hasLog, and ShopInfoEntity.DataBean reuses PromotionVosBean from here.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;
import java.util.List;

public class ShopInfoActiveEntity {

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
         * Each list is null when never assigned, independently of the others, so a caller must
         * check each one before reading it.
         */
        private List<SpuInActivityTimeApiVosBean> spuInActivityTimeApiVos;
        private List<TicketApiVosBean> ticketApiVos;
        private List<MerchantGroupApiVosBean> merchantGroupApiVos;
        private List<MerchantGiveApiVosBean> merchantGiveApiVos;
        private List<PromotionVosBean> promotionsVos;

        public List<SpuInActivityTimeApiVosBean> getSpuInActivityTimeApiVos() {
            return spuInActivityTimeApiVos;
        }

        public List<TicketApiVosBean> getTicketApiVos() {
            return ticketApiVos;
        }

        public List<MerchantGroupApiVosBean> getMerchantGroupApiVos() {
            return merchantGroupApiVos;
        }

        public List<MerchantGiveApiVosBean> getMerchantGiveApiVos() {
            return merchantGiveApiVos;
        }

        public List<PromotionVosBean> getPromotionsVos() {
            return promotionsVos;
        }

        public static class SpuInActivityTimeApiVosBean {

            private String id;
            private String skuId;
            private String name;
            private String imgCover;
            private String activityBatchImg;
            /**
             * Prices here are doubles, while ShopCarEntity uses a float apiPrice. Widening a float
             * keeps its rounding: 0.1f becomes about 0.10000000149.
             */
            private double apiPrice;
            /**
             * Stored as an int rather than a boolean; any value passes through unchanged, and it
             * reads 0 when never assigned.
             */
            private int merchantSeckillSoldOut;
            private String speJsonListValue;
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

            public String getImgCover() {
                return imgCover;
            }

            public String getActivityBatchImg() {
                return activityBatchImg;
            }

            public double getApiPrice() {
                return apiPrice;
            }

            public int getMerchantSeckillSoldOut() {
                return merchantSeckillSoldOut;
            }

            public String getSpeJsonListValue() {
                return speJsonListValue;
            }

            public List<SkuVosEntity> getSkuVos() {
                return skuVos;
            }
        }

        public static class TicketApiVosBean {

            private String id;
            private String color;
            /**
             * denomination is a double and sill is an int, so comparing them widens sill to a
             * double: 5 compares equal to 5.0.
             */
            private double denomination;
            private int sill;
            /**
             * The only field in this file with a setter, so hasLog can be flipped on a received
             * ticket without building a new object.
             */
            private boolean hasLog;

            public String getId() {
                return id;
            }

            public String getColor() {
                return color;
            }

            public double getDenomination() {
                return denomination;
            }

            public int getSill() {
                return sill;
            }

            public boolean isHasLog() {
                return hasLog;
            }

            public void setHasLog(boolean hasLog) {
                this.hasLog = hasLog;
            }
        }

        public static class MerchantGroupApiVosBean {

            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            private int groupNum;
            /**
             * A list of image strings that is null when never assigned. groupNum is a separate
             * int, and nothing here ties it to the size of this list.
             */
            private List<String> headImg;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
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

            public int getGroupNum() {
                return groupNum;
            }

            public List<String> getHeadImg() {
                return headImg;
            }
        }

        public static class MerchantGiveApiVosBean {

            private String id;
            private String skuId;
            private String name;
            /**
             * A text field separate from name; both are read-only, and either may be null.
             */
            private String giveName;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            private String speJsonListValue;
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

            public double getMarketPrice() {
                return marketPrice;
            }

            public String getSpeJsonListValue() {
                return speJsonListValue;
            }

            public List<SkuVosEntity> getSkuVos() {
                return skuVos;
            }
        }

        /**
         * The only nested type in this file that implements Serializable, which lets the
         * Serializable ShopInfoEntity.DataBean hold a list of these. No serialVersionUID is
         * declared, so Java derives one from the class shape; changing the fields changes that id,
         * and earlier serialized forms then fail to load.
         */
        public static class PromotionVosBean implements Serializable {

            private String id;
            private String skuId;
            private String imgCover;
            private double marketPrice;
            private double apiPrice;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getImgCover() {
                return imgCover;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public double getApiPrice() {
                return apiPrice;
            }
        }
    }
}
