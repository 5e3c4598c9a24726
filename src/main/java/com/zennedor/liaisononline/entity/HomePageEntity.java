/*
 * Models the home page response as a code, a message and one nested DataBean that groups every
 * home page section: banners, two category lists, several product lists, coupons, shops and timing
 * values. Nothing in this file writes a field except TicketsBean.setHasLog, because every other
 * member is a getter. Every other value therefore keeps its Java default (null for lists and
 * strings, 0 for numbers) unless something fills the private fields by reflection, as a JSON
 * mapper does. Each nested bean is static, so it can be created without an outer HomePageEntity.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class HomePageEntity {
    /**
     * code has no setter, so a response that never sets it reads as 0 from getCode(), the same
     * value a real 0 would give.
     */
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

    /**
     * A section that is never filled leaves its list null rather than empty, so a caller that
     * iterates a section checks it for null first.
     */
    public static class DataBean {
        /**
         * Banner items use HomeTopBannerEntity, a separate top-level class, while every other
         * section uses a bean nested here.
         */
        private List<HomeTopBannerEntity> banners;
        private List<MerchantTypesBean> merchantTypes;
        private List<SpuTypeLevel1VosBean> spuTypeLevel1Vos;
        private List<HomeActivityTimeJoinVosBean> homeActivityTimeJoinVos;
        /**
         * Uses the same item type as homeActivityTimeJoinVos, so one piece of display code can
         * take either the current or the next list.
         */
        private List<HomeActivityTimeJoinVosBean> homeActivityTimeNextJoinVos;
        /**
         * endTime and nextBeginTime are kept as strings, and time and nextTime as ints. This class
         * neither parses the strings nor relates them to the ints.
         */
        private String endTime;
        private String nextBeginTime;
        private int time;
        private int nextTime;
        private List<HomeMerchantGroupVosBean> homeMerchantGroupVos;
        /**
         * Each entry is a TicketsBean, the one type in this file whose state can be changed after
         * filling.
         */
        private List<TicketsBean> ticketApiVos;
        private List<HomeMerchantMoneyOffVosBean> homeMerchantMoneyOffVos;
        private String merchantSpuGiveImg;
        private List<HomeMerchantGiveVosBean> homeMerchantGiveVos;
        /**
         * merchantSpecialVos and spuApiListHotVos share TejiaGoodsBean, so both lists carry the
         * same seven fields and can be handled by the same code.
         */
        private List<TejiaGoodsBean> merchantSpecialVos;
        private List<TejiaGoodsBean> spuApiListHotVos;
        /**
         * Shop entries use HotStoreBean, which has a logo, a score and a count instead of the
         * price fields the product beans carry.
         */
        private List<HotStoreBean> merchantApiListHotVos;

        /**
         * Each list getter in this DataBean returns the stored list itself, not a copy. A change
         * made through the returned list is therefore seen by every later reader of this object.
         */
        public List<HomeTopBannerEntity> getBanners() {
            return banners;
        }

        public List<MerchantTypesBean> getMerchantTypes() {
            return merchantTypes;
        }

        public List<SpuTypeLevel1VosBean> getSpuTypeLevel1Vos() {
            return spuTypeLevel1Vos;
        }

        public List<HomeActivityTimeJoinVosBean> getHomeActivityTimeJoinVos() {
            return homeActivityTimeJoinVos;
        }

        public List<HomeActivityTimeJoinVosBean> getHomeActivityTimeNextJoinVos() {
            return homeActivityTimeNextJoinVos;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getNextBeginTime() {
            return nextBeginTime;
        }

        public int getTime() {
            return time;
        }

        public int getNextTime() {
            return nextTime;
        }

        public List<HomeMerchantGroupVosBean> getHomeMerchantGroupVos() {
            return homeMerchantGroupVos;
        }

        public List<TicketsBean> getTicketApiVos() {
            return ticketApiVos;
        }

        public List<HomeMerchantMoneyOffVosBean> getHomeMerchantMoneyOffVos() {
            return homeMerchantMoneyOffVos;
        }

        public String getMerchantSpuGiveImg() {
            return merchantSpuGiveImg;
        }

        public List<HomeMerchantGiveVosBean> getHomeMerchantGiveVos() {
            return homeMerchantGiveVos;
        }

        public List<TejiaGoodsBean> getMerchantSpecialVos() {
            return merchantSpecialVos;
        }

        public List<TejiaGoodsBean> getSpuApiListHotVos() {
            return spuApiListHotVos;
        }

        public List<HotStoreBean> getMerchantApiListHotVos() {
            return merchantApiListHotVos;
        }

        /**
         * Has the same three string fields as SpuTypeLevel1VosBean, but the two are separate
         * classes with no shared supertype, so a method typed for one does not accept the other.
         */
        public static class MerchantTypesBean {
            private String id;
            private String logo;
            private String name;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }

        public static class SpuTypeLevel1VosBean {
            private String id;
            private String logo;
            private String name;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * id, skuId, imgCover, activityBatchImg, apiPrice and marketPrice recur in
         * HomeMerchantGroupVosBean, HomeMerchantMoneyOffVosBean, HomeMerchantGiveVosBean and
         * TejiaGoodsBean. None of these classes extends another, so a change to these shared
         * fields has to be made in each class separately.
         */
        public static class HomeActivityTimeJoinVosBean {
            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            /**
             * Both prices are doubles with no checks here. A price that is never filled reads as
             * 0.0.
             */
            private double apiPrice;
            private double marketPrice;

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
        }

        public static class HomeMerchantGroupVosBean {
            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            /**
             * groupNum and the size of headImg are stored independently. This class does not keep
             * one in step with the other, so groupNum 3 can sit next to a headImg list of any
             * length, or null.
             */
            private int groupNum;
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

        /**
         * setHasLog is the only setter in this file, so hasLog is the one home page value that can
         * be flipped in place after the object is filled. Every other TicketsBean field keeps what
         * it was filled with.
         */
        public static class TicketsBean {
            private String id;
            private String color;
            /**
             * denomination and sill are doubles here, while the coupon list in MyTickeEntity holds
             * sill as an int. Code shared between the two therefore converts one of them.
             */
            private double denomination;
            private double sill;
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

            public double getSill() {
                return sill;
            }

            public boolean isHasLog() {
                return hasLog;
            }

            public void setHasLog(boolean hasLog) {
                this.hasLog = hasLog;
            }
        }

        public static class HomeMerchantMoneyOffVosBean {
            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            /**
             * moneyOffStrs is a list of plain strings; this class does no formatting or arithmetic
             * on it.
             */
            private List<String> moneyOffStrs;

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

            public List<String> getMoneyOffStrs() {
                return moneyOffStrs;
            }
        }

        public static class HomeMerchantGiveVosBean {
            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            private String name;
            /**
             * sellCount is an int that reads as 0 when never filled.
             */
            private int sellCount;
            /**
             * merchantGiveSpuName is held apart from name, so the item and its paired name can
             * differ.
             */
            private String merchantGiveSpuName;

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

            public String getName() {
                return name;
            }

            public int getSellCount() {
                return sellCount;
            }

            public String getMerchantGiveSpuName() {
                return merchantGiveSpuName;
            }
        }

        /**
         * Has the six shared item fields plus name. It is the element type of both
         * merchantSpecialVos and spuApiListHotVos.
         */
        public static class TejiaGoodsBean {
            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            private String name;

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

            public String getName() {
                return name;
            }
        }

        public static class HotStoreBean {
            private String id;
            private String logo;
            private String nameAndLevelStr;
            private String address;
            /**
             * score is a float, while the prices in the item beans of this file are doubles.
             */
            private float score;
            private int spuCount;
            /**
             * This moneyOffStrs list belongs to the shop entry and is unrelated to the list of the
             * same name in HomeMerchantMoneyOffVosBean.
             */
            private List<String> moneyOffStrs;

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
        }
    }
}
