/*
 * Response envelope whose data describes one merchant: identity and address strings, a notice,
 * phone and IM account, background and logo strings, counts, flags and moneyOffStrs. It also holds
 * seven lists of nested beans: banner pictures, items in an activity time, tickets, group items,
 * give items, typed item groups and promotions. The nested beans mirror those in
 * ShopInfoActiveEntity but implement Serializable, and promotionsVos reuses ShopInfoActiveEntity's
 * PromotionVosBean. Every field is read-only except TicketApiVosBean.hasLog.
 */
package com.zennedor.liaisononline.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import java.io.Serializable;
import java.util.List;

public class ShopInfoEntity {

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
     * Default Java serialization writes every non-transient field, so each list and every element
     * it holds, including SkuVosEntity values, must be serializable at runtime, or writeObject
     * throws NotSerializableException. No serialVersionUID is declared, so adding or removing a
     * field changes the derived id and older serialized copies fail to load.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String level;
        private String market;
        private String marketView;
        private String registerType;
        private String communityName;
        private String bazaarName;
        private String address;
        /**
         * notice, phone and imAccid are plain strings with no format enforced here; any of them
         * may be null when never assigned.
         */
        private String notice;
        private String phone;
        private String imAccid;
        private String appBackground;
        /**
         * cartCount, collectCount and collect have no setters, so changing any of them means
         * replacing the DataBean. Nothing here keeps collectCount in step with collect.
         */
        private int cartCount;
        private List<String> moneyOffStrs;
        private boolean isPickUp;
        private String businessType;
        private String logo;
        private int collectCount;
        private boolean collect;
        private List<MerchantPublicityVosBean> merchantPublicityVos;
        /**
         * Each of these lists is null when never assigned, so an absent list and an empty one are
         * different states for the reader.
         */
        private List<SpuInActivityTimeApiVosBean> spuInActivityTimeApiVos;
        private List<TicketApiVosBean> ticketApiVos;
        private List<MerchantGroupApiVosBean> merchantGroupApiVos;
        private List<MerchantGiveApiVosBean> merchantGiveApiVos;
        private List<MerchantSpuTypeMerchantInfoVosBean> merchantSpuTypeMerchantInfoVos;
        /**
         * Typed with ShopInfoActiveEntity.DataBean.PromotionVosBean rather than a bean of this
         * class, so any change to that class changes this list's element shape and its serialized
         * form.
         */
        private List<ShopInfoActiveEntity.DataBean.PromotionVosBean> promotionsVos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getMarket() {
            return market;
        }

        public String getMarketView() {
            return marketView;
        }

        public String getRegisterType() {
            return registerType;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getBazaarName() {
            return bazaarName;
        }

        public String getAddress() {
            return address;
        }

        public String getNotice() {
            return notice;
        }

        public String getPhone() {
            return phone;
        }

        public String getImAccid() {
            return imAccid;
        }

        public String getAppBackground() {
            return appBackground;
        }

        public int getCartCount() {
            return cartCount;
        }

        public List<String> getMoneyOffStrs() {
            return moneyOffStrs;
        }

        public boolean isIsPickUp() {
            return isPickUp;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getLogo() {
            return logo;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public boolean isCollect() {
            return collect;
        }

        public List<MerchantPublicityVosBean> getMerchantPublicityVos() {
            return merchantPublicityVos;
        }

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

        public List<MerchantSpuTypeMerchantInfoVosBean> getMerchantSpuTypeMerchantInfoVos() {
            return merchantSpuTypeMerchantInfoVos;
        }

        public List<ShopInfoActiveEntity.DataBean.PromotionVosBean> getPromotionsVos() {
            return promotionsVos;
        }

        /**
         * Extends SimpleBannerInfo from the XBanner library so a list of these can feed a banner
         * directly, with spuId and skuId carried alongside each picture.
         */
        public static class MerchantPublicityVosBean extends SimpleBannerInfo implements Serializable {

            private String spuId;
            private String skuId;
            private String img;

            public String getSpuId() {
                return spuId;
            }

            public String getSkuId() {
                return skuId;
            }

            /**
             * Returns img as the banner picture source; a null img gives the banner a null source.
             */
            @Override
            public Object getXBannerUrl() {
                return img;
            }
        }

        public static class SpuInActivityTimeApiVosBean implements Serializable {

            private String id;
            private String skuId;
            private String name;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            /**
             * An int, not a boolean, so code reading it compares against specific values.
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

        /**
         * Same fields as ShopInfoActiveEntity.DataBean.TicketApiVosBean, but a distinct
         * Serializable type. The two are not interchangeable, so moving data between them means
         * copying field by field.
         */
        public static class TicketApiVosBean implements Serializable {

            private String id;
            private String color;
            /**
             * A double, while sill is an int; comparing the two widens sill to a double, so 5
             * compares equal to 5.0.
             */
            private double denomination;
            private int sill;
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

            /**
             * The only setter in this file, so hasLog is the one value a holder can change in
             * place. The change survives serialization because the field is not transient.
             */
            public void setHasLog(boolean hasLog) {
                this.hasLog = hasLog;
            }
        }

        public static class MerchantGroupApiVosBean implements Serializable {

            private String id;
            private String skuId;
            private String imgCover;
            private String activityBatchImg;
            private double apiPrice;
            private double marketPrice;
            private int groupNum;
            /**
             * Null when never assigned; groupNum is stored separately and is not derived from the
             * size of this list.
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

        public static class MerchantGiveApiVosBean implements Serializable {

            private String id;
            private String skuId;
            private String name;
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
         * Groups items under a typeId and typeName, one level deep: each group holds
         * SpuApiListVosBean entries, which carry no further groups.
         */
        public static class MerchantSpuTypeMerchantInfoVosBean implements Serializable {

            private String typeId;
            private String typeName;
            /**
             * Null when never assigned, so a type with no entries may arrive as either null or an
             * empty list.
             */
            private List<SpuApiListVosBean> spuApiListVos;

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public List<SpuApiListVosBean> getSpuApiListVos() {
                return spuApiListVos;
            }

            /**
             * Carries the same fields as ShopSearchGoodsEntity but is a distinct Serializable
             * type, so converting between the two means copying fields.
             */
            public static class SpuApiListVosBean implements Serializable {

                private String id;
                private String skuId;
                private String name;
                private String imgCover;
                private String activityBatchImg;
                private List<String> moneyOffStrs;
                /**
                 * apiPrice and marketPrice are doubles, so a difference such as 10.0 minus 9.9
                 * gives about 0.0999999999999996 rather than exactly 0.1; round before showing a
                 * saving.
                 */
                private double apiPrice;
                private double marketPrice;
                private int sellCount;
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

                public List<String> getMoneyOffStrs() {
                    return moneyOffStrs;
                }

                public double getApiPrice() {
                    return apiPrice;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public int getSellCount() {
                    return sellCount;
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
}
