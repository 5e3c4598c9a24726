/*
 * Wraps a status code, a message and one large product-detail block. The block gathers price and
 * activity data, SKU and delivery lists, service, coupon, gift and group entries, embedded review
 * entries, a merchant summary, recommendations and property rows. Several element types are shared
 * with other entities (SkuVosEntity, DeliveryWayEntity and GoodsEvaluateEntity.DataBean.ListBean),
 * so changing those types affects this response too. Apart from the setters on gift entries,
 * everything is read-only once filled.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class GoodsInfoEntity {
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
        private String spuGroupId;
        private String name;
        private String sellTitile;
        /**
         * A primitive boolean, so an absent value reads as false. Compare hasSpe below, which is
         * boxed.
         */
        private boolean collect;
        /**
         * A boxed Boolean that is null when absent. Using it directly in an if or assigning it to
         * a boolean throws NullPointerException on null, so test it with Boolean.TRUE.equals
         * instead.
         */
        private Boolean hasSpe;
        /**
         * A String this class does not parse. The same field appears in GoodsSukuEntity and in
         * GiveGoodsListEntity entries.
         */
        private String speJsonListValue;
        /**
         * Uses the same SkuVosEntity element type as GoodsSukuEntity, so code written against one
         * list type works with the other. It is null when absent.
         */
        private List<SkuVosEntity> skuVos;
        /**
         * Reuses DeliveryWayEntity. Entries filled this way may have deliveryTime set, unlike
         * entries built through its three-argument constructor.
         */
        private List<DeliveryWayEntity> deliveryTypeInfos;
        private List<SysServiceConfigBean> sysServiceConfigViewVos;
        /**
         * Each entry holds only a name; no amount or id is modeled.
         */
        private List<TicketApiVos> ticketApiVos;
        private String underwayActivity;
        /**
         * The base price as a double. activitySpuInfoVo holds its own separate price.
         */
        private double apiPrice;
        /**
         * A primitive boolean that is false when absent. Nothing ties it to activitySpuInfoVo
         * being non-null, so check that object for null before using it.
         */
        private boolean seckill;
        private ActivitySpuInfoVo activitySpuInfoVo;
        /**
         * Ready-made strings; this class holds no amounts from which to compute them.
         */
        private List<String> moneyOffStrs;
        private List<SpuInfoGiveVosBean> spuInfoGiveVos;
        /**
         * A count kept apart from merchantGroupSpuInfoVos. Nothing ties the two, so the count and
         * the list size may differ.
         */
        private int groupCount;
        private List<MerchantGroupSpuInfoVos> merchantGroupSpuInfoVos;
        /**
         * Uses the review entry type from GoodsEvaluateEntity, so review rows here and in that
         * list share one model and are Serializable.
         */
        private List<GoodsEvaluateEntity.DataBean.ListBean> commentApiVos;
        /**
         * Kept apart from commentApiVos; nothing ties it to that list's size.
         */
        private int commentCount;
        private MerchantSpuInfoVoBean merchantSpuInfoVo;
        private List<SpuRecommmendVosBean> spuRecommendVos;
        private String merchantAddress;
        private String saleDesc;
        private String priceDescription;
        /**
         * Each row pairs a propertyName with a privateValue.
         */
        private List<SpuPropertyTranslateVos> spuPropertyTranslateVos;

        public String getImAccid() {
            return imAccid;
        }

        public String getSpuGroupId() {
            return spuGroupId;
        }

        public String getName() {
            return name;
        }

        public String getSellTitile() {
            return sellTitile;
        }

        public boolean isCollect() {
            return collect;
        }

        public Boolean getHasSpe() {
            return hasSpe;
        }

        public String getSpeJsonListValue() {
            return speJsonListValue;
        }

        public List<SkuVosEntity> getSkuVos() {
            return skuVos;
        }

        public List<DeliveryWayEntity> getDeliveryTypeInfos() {
            return deliveryTypeInfos;
        }

        public List<SysServiceConfigBean> getSysServiceConfigViewVos() {
            return sysServiceConfigViewVos;
        }

        public List<TicketApiVos> getTicketApiVos() {
            return ticketApiVos;
        }

        public String getUnderwayActivity() {
            return underwayActivity;
        }

        public double getApiPrice() {
            return apiPrice;
        }

        public boolean isSeckill() {
            return seckill;
        }

        public ActivitySpuInfoVo getActivitySpuInfoVo() {
            return activitySpuInfoVo;
        }

        public List<String> getMoneyOffStrs() {
            return moneyOffStrs;
        }

        public List<SpuInfoGiveVosBean> getSpuInfoGiveVos() {
            return spuInfoGiveVos;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public List<MerchantGroupSpuInfoVos> getMerchantGroupSpuInfoVos() {
            return merchantGroupSpuInfoVos;
        }

        public List<GoodsEvaluateEntity.DataBean.ListBean> getCommentApiVos() {
            return commentApiVos;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public MerchantSpuInfoVoBean getMerchantSpuInfoVo() {
            return merchantSpuInfoVo;
        }

        public List<SpuRecommmendVosBean> getSpuRecommendVos() {
            return spuRecommendVos;
        }

        public String getMerchantAddress() {
            return merchantAddress;
        }

        public String getSaleDesc() {
            return saleDesc;
        }

        public String getPriceDescription() {
            return priceDescription;
        }

        public List<SpuPropertyTranslateVos> getSpuPropertyTranslateVos() {
            return spuPropertyTranslateVos;
        }

        /**
         * A read-only name-and-content pair for one service line.
         */
        public static class SysServiceConfigBean {
            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Holds a single name and nothing else.
         */
        public static class TicketApiVos {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Holds activity timing and a price. beginTime and endTime are strings, so comparing them
         * with the current time needs parsing. price is a double kept apart from the outer
         * apiPrice.
         */
        public static class ActivitySpuInfoVo {
            /**
             * remindId and remind are independent here. Nothing prevents remind being true while
             * remindId is null.
             */
            private String remindId;
            private boolean remind;
            private String beginTime;
            private String endTime;
            private double price;

            public String getRemindId() {
                return remindId;
            }

            public boolean isRemind() {
                return remind;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * The only nested type in this block with setters, so a caller can change type, name and
         * first on an entry in place.
         */
        public static class SpuInfoGiveVosBean {
            private String id;
            private String skuId;
            private String type;
            private String name;
            /**
             * A primitive boolean that is false unless set by incoming data or by setFirst.
             * Nothing stops several entries in one list from all being first.
             */
            private boolean first;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }
        }

        /**
         * One group entry: residueNum is an int count, group is a primitive flag that reads false
         * when absent, and endTime is a string that needs parsing before any time arithmetic.
         */
        public static class MerchantGroupSpuInfoVos {
            private String id;
            private String spuGroupId;
            private String headImg;
            private String nickname;
            private int residueNum;
            private boolean group;
            private String endTime;
            /**
             * A list of strings that is null when absent. Its length is not tied to residueNum.
             */
            private List<String> memberHeadImg;

            public String getId() {
                return id;
            }

            public String getSpuGroupId() {
                return spuGroupId;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getNickname() {
                return nickname;
            }

            public int getResidueNum() {
                return residueNum;
            }

            public boolean isGroup() {
                return group;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<String> getMemberHeadImg() {
                return memberHeadImg;
            }
        }

        /**
         * A read-only merchant summary. spuCount and collectCount are ints that read 0 when
         * absent, the same as a real zero.
         */
        public static class MerchantSpuInfoVoBean {
            private String id;
            private String logo;
            private String name;
            private String registerType;
            private int spuCount;
            private int collectCount;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getRegisterType() {
                return registerType;
            }

            public int getSpuCount() {
                return spuCount;
            }

            public int getCollectCount() {
                return collectCount;
            }
        }

        /**
         * A minimal recommendation row. Unlike the CommunityShopEntity product rows, it carries no
         * name and no marketPrice.
         */
        public static class SpuRecommmendVosBean {
            private String id;
            private String skuId;
            private String imgCover;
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

            public double getApiPrice() {
                return apiPrice;
            }
        }

        /**
         * One read-only property row; privateValue is a plain string and may be null.
         */
        public static class SpuPropertyTranslateVos {
            private String propertyName;
            private String privateValue;

            public String getPropertyName() {
                return propertyName;
            }

            public String getPrivateValue() {
                return privateValue;
            }
        }
    }
}
